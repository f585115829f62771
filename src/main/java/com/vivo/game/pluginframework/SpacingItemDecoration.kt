/*
 * Adds horizontal gaps between RecyclerView items: the first and last items get the outer margins,
 * and every inner edge gets a quarter of a computed item width.
 */
package com.vivo.game.pluginframework

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val totalWidth: Int, private val spacing: Int, private val leftMargin: Int, private val rightMargin: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: return
        // Assumes three items across with four spacings. For example, totalWidth 1000 and spacing
        // 40 give (1000 - 160) / 3 = 280, so each inner gap is 70.
        val itemWidth = (totalWidth - spacing * 4) / 3
        when (position) {
            0 -> outRect.set(leftMargin, 0, itemWidth / 4, 0)
            itemCount - 1 -> outRect.set(itemWidth / 4, 0, rightMargin, 0)
            else -> outRect.set(itemWidth / 4, 0, itemWidth / 4, 0)
        }
    }
}
