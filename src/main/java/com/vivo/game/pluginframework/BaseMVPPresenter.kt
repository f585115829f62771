package com.vivo.game.pluginframework

import android.content.Context

/** A screen's view as its presenter drives it: bound once, then started. */
interface IBaseView {
    /** Finds the screen's views. */
    fun bindView()

    /** Fills the views and starts the screen's work. */
    fun init()

    fun initBaseView() {
        bindView()
    }
}

/** A screen's presenter: attached to its view, then started, which starts the view. */
open class BaseMVPPresenter<V : IBaseView>(protected val context: Context, protected val view: V) {
    var isAttached = false
        private set

    fun attachView() {
        isAttached = true
    }

    open fun start() {
        if (isAttached) {
            view.init()
        }
    }
}
