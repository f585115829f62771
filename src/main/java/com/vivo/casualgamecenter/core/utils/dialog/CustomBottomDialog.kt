package com.vivo.casualgamecenter.core.utils.dialog

import android.app.Dialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.vivo.game.pluginframework.R

/**
 * A dialog at the bottom of the screen from a layout with a title, a message and two buttons.
 */
class CustomBottomDialog(context: Context, @LayoutRes layout: Int) :
    Dialog(context, R.style.casual_widgets_common_dialog) {

    private val content: View = LayoutInflater.from(context).inflate(layout, null)
    private val title: TextView? = content.findViewById(R.id.tv_title)
    private val message: TextView? = content.findViewById(R.id.message)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(content)
        window?.setGravity(Gravity.BOTTOM)
        message?.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setTitleText(text: CharSequence?) {
        title?.text = text
    }

    fun setContent(text: CharSequence?) {
        message?.text = text
    }

    fun setPositiveListener(listener: (View) -> Unit) {
        content.findViewById<View>(R.id.positiveButton)?.setOnClickListener(listener)
    }

    fun setNegativeListener(listener: (View) -> Unit) {
        content.findViewById<View>(R.id.negativeButton)?.setOnClickListener(listener)
    }

    /** Back or a touch outside runs the listener with the dialog's content view. */
    fun setCancelListener(listener: (View) -> Unit) {
        setOnCancelListener { listener(content) }
    }
}
