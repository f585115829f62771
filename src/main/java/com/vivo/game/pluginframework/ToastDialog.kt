/*
 * Shows a bottom-anchored installed-game message that closes itself after a three-second
 * countdown. The constructor inflates the layout and places the window, and setToast sets the text
 * and starts the timer. The context is held weakly, and show and dismiss check it before acting.
 */
package com.vivo.game.pluginframework

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * 已安装Toast
 */
class ToastDialog(context: Context) : Dialog(context, R.style.casual_widgets_common_GameHasInstalledToastStyle) {

    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val rootView: View
    private val contentText: TextView?

    init {
        val container = FrameLayout(context)
        rootView = LayoutInflater.from(context).inflate(R.layout.casual_widgets_game_has_installed_locally_toast_view, container)
        contentText = rootView.findViewById(R.id.tv_toast)
        setContentView(container)

        window?.run {
            setGravity(Gravity.BOTTOM)
            val wlp: WindowManager.LayoutParams = attributes
            // Lifts the window 64 dp above the bottom edge, converted to pixels by
            // ResourceHelper.dpToPx.
            wlp.y = ResourceHelper.dpToPx(BOTTOM_OFFSET_DP.toFloat())
            attributes = wlp
        }
    }

    private fun getCountDownStr(): String {
        return context.resources.getString(R.string.casual_widgets_game_has_installed_locally)
    }

    override fun dismiss() {
        // Does nothing once the context has been collected or the dialog is not showing, so a late
        // onFinish call has no effect.
        if (contextRef.get() != null && isShowing) {
            super.dismiss()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (MotionEvent.ACTION_OUTSIDE == event.action) {
            dismiss()
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun show() {
        if (isShowing) {
            return
        }
        contextRef.get()?.let {
            // Showing on a destroyed or finishing Activity is skipped, while non-Activity contexts
            // go on to show.
            if (it is Activity && (it.isDestroyed || it.isFinishing)) {
                return
            }
        }
        super.show()
    }

    fun setToast(): ToastDialog {
        contentText?.run {
            getCountDownStr()
            object : CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL_MILLIS) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds rather than truncates, so a tick with 2996 ms left gives 2.996 and
                    // shows 3 instead of 2.
                    val remain = (millisUntilFinished.toDouble() / 1000).roundToInt()
                    setCountdownText(remain, contentText)
                }

                override fun onFinish() {
                    // Shows 0 and closes the dialog when the 3000 ms run ends.
                    setCountdownText(0, contentText)
                    dismiss()
                }
            }.start()
        }
        contentText?.let {
            // This unformatted text is set at once and stays until onTick replaces it with the
            // formatted countdown.
            it.text = context.resources.getString(R.string.casual_widgets_game_has_installed_locally)
        }
        return this
    }

    private fun setCountdownText(remain: Int, textView: TextView?) {
        if (null == textView) {
            return
        }
        // The string resource acts as a format pattern, with remain as its only argument.
        textView.text = String.format(getCountDownStr(), remain)
    }

    companion object {
        private const val COUNTDOWN_MILLIS = 3000L
        private const val COUNTDOWN_INTERVAL_MILLIS = 1000L
        private const val BOTTOM_OFFSET_DP = 64
    }

}
