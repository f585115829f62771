package com.vivo.game.pluginframework

import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView

/**
 * Helper object to set up snapping on a RecyclerView.
 */
object RecyclerViewConfigurer {
    fun configure(recycleView: RecyclerView) {
        // Creates a new GravitySnapper on every call; nothing here keeps a reference to it.
        GravitySnapper(Gravity.START).apply {
            setSnapEnabled(true)
            setFlingFraction(1.0f)
            setScrollMsPerInch(50f)
            attachTo(recycleView)
        }
    }
}
