/*
 * Shows a progress indicator by running an animation resource on itself whenever its window
 * becomes visible while the view itself is visible. The animation is loaded once, at construction.
 * getCachedView lazily builds a map from view id to the findViewById result.
 */
package com.vivo.casualgamecenter.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import com.vivo.game.pluginframework.R
import java.util.HashMap

class CircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var viewCache: HashMap<Int, View?>? = null
    private val animation: Animation? =
        AnimationUtils.loadAnimation(context, R.anim.casual_anim_circle_progress)

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE) {
            animation?.let { startAnimation(it) }
        }
    }

    fun getCachedView(id: Int): View? {
        return (viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }).getOrPut(id) {
            findViewById(id)
        }
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }
}
