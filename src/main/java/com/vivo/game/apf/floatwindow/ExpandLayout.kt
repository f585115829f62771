/*
 * Click handlers are set in onFinishInflate, so they exist only when the view is inflated from
 * XML, and it starts folded. A tap on the layout switches between expand and shrink. The speed
 * icon calls onSpeedUp only when expanded and expands otherwise; the exit icon calls onExit in
 * either state. Only the exit icon's visibility follows the state.
 */
package com.vivo.game.apf.floatwindow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.vivo.game.pluginframework.R

/**
 * The floating ball: a tap on it opens its buttons (speed up, exit), shrink() folds them again.
 */
class ExpandLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnItemClickListener {
        fun onExit()
        fun onSpeedUp()
    }

    private var listener: OnItemClickListener? = null
    private var supportEar = false

    var isExpanded = false
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnClickListener { if (isExpanded) shrink() else expand() }
        findViewById<View>(R.id.speed_icon)?.setOnClickListener { if (isExpanded) listener?.onSpeedUp() else expand() }
        findViewById<View>(R.id.exit_icon)?.setOnClickListener { listener?.onExit() }
        showButtons(false)
    }

    /** With a notch the ball sits lower, below it. */
    fun setIsSupporEar(isSupportEar: Boolean) {
        supportEar = isSupportEar
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun expand() {
        isExpanded = true
        showButtons(true)
    }

    fun shrink() {
        isExpanded = false
        showButtons(false)
    }

    private fun showButtons(show: Boolean) {
        // GONE rather than INVISIBLE, so when folded the exit icon takes up no space in the
        // layout.
        findViewById<View>(R.id.exit_icon)?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
