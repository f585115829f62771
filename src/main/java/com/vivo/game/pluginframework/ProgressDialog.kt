/*
 * Shows a progress dialog with one message line, built from a fixed layout and, by default, a
 * fixed theme, and not closed by touches outside it. The context is kept so that dismissIfSafe can
 * skip dismissing while the owning Activity is destroyed or finishing. setMessage and
 * setMessageRes write to the message view found in initView, and do nothing if that lookup
 * returned null.
 */
package com.vivo.game.pluginframework

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.widget.TextView

class ProgressDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.casual_widgets_common_progress_dialog) : Dialog(
    context, themeResId
) {
    private val mContext: Context?
    private var mMessageView: TextView? = null

    init {
        mContext = context
        initView()
    }

    private fun initView() {
        setContentView(R.layout.casual_widgets_common_progress_dialog)
        mMessageView = findViewById(R.id.dialog_progress_message)
        setCanceledOnTouchOutside(false)
    }

    /**
     * On API 17 and later a destroyed Activity counts; on any level a finishing one does too. A
     * context that is not an Activity is never treated as destroyed.
     */
    private val isActivityDestroyed: Boolean
        get() {
            if (mContext == null) {
                return true
            } else if (mContext is Activity) {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (mContext as Activity).isDestroyed) {
                    true
                } else (mContext as Activity).isFinishing
            }
            return false
        }

    fun dismissIfSafe() {
        if (mContext != null && isShowing) {
            if (isActivityDestroyed) {
                return
            }
            dismiss()
        }
    }

    fun setMessage(message: String?) {
        if (mMessageView != null) {
            mMessageView!!.text = message
        }
    }

    fun setMessageRes(messageRes: Int) {
        if (mMessageView != null) {
            mMessageView!!.setText(messageRes)
        }
    }
}
