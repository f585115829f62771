/*
 * Inflates a load-error layout and forwards any tap on it to an optional retry callback. Callers
 * obtain instances through create, which always passes a non-null callback, then attach errorView
 * to their own view hierarchy.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.view.LayoutInflater
import android.view.View

class LoadErrorView private constructor(context: Context, callBack: CallBack?) {
    /**
     * Inflated with no parent, so the layout root's layout parameters take effect only once
     * attached.
     */
    val errorView: View = LayoutInflater.from(context)
        .inflate(R.layout.casual_widgets_list_load_error, null)
    private val mCallBack: CallBack? = callBack

    companion object {
        fun create(
            context: Context,
            callBack: CallBack
        ): LoadErrorView {
            return LoadErrorView(context, callBack)
        }
    }

    init {
        errorView.setOnClickListener { view: View? ->
            if (mCallBack != null) {
                mCallBack.onRetry()
            }
        }
    }

    interface CallBack {
        fun onRetry()
    }
}
