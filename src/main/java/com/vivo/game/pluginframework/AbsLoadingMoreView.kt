/*
 * Drives a load-more footer that shows one of four child views (idle, loading, error, end)
 * according to a state code. The layout is inflated from the parent's context at construction, and
 * the children are found by subclass-supplied ids. setState and setEndPadding hide every child and
 * reveal one. resetRootView swaps in another view and replays the remembered state and end margin
 * onto it.
 */
package com.vivo.game.pluginframework

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

abstract class AbsLoadingMoreView(parent: ViewGroup) {
    @get:LoadMoreState
    var currentState = 0
        private set

    @Retention(AnnotationRetention.SOURCE)
    annotation class LoadMoreState

    /**
     * Subclasses must return these from getters that do not depend on their own fields, because
     * the base init block reads them before subclass properties are initialized.
     */
    @get:LayoutRes
    abstract val rootViewLayout: Int

    @get:IdRes
    abstract val idleViewId: Int

    @get:IdRes
    abstract val loadingViewId: Int

    @get:IdRes
    abstract val loadErrorViewId: Int

    @get:IdRes
    abstract val loadEndId: Int
    var rootView: View? = null
        private set
    private var mStateIdleView: View? = null
    private var mStateLoadingView: View? = null
    private var mStateErrorView: View? = null
    private var mStateEndView: View? = null
    private var mMarginTop = 0

    private fun initStatusView() {
        rootView?.apply {
            mStateIdleView = findViewById(idleViewId)
            mStateLoadingView = findViewById(loadingViewId)
            mStateErrorView = findViewById(loadErrorViewId)
            mStateEndView = findViewById(loadEndId)
        }
    }

    fun setState(@LoadMoreState state: Int) {
        currentState = state
        // Hide every state view, then show the one matching the state
        ViewUtils.setGone(mStateIdleView, true)
        ViewUtils.setGone(mStateLoadingView, true)
        ViewUtils.setGone(mStateErrorView, true)
        ViewUtils.setGone(mStateEndView, true)
        // Any code outside 0..3 falls back to showing the idle view, while currentState still
        // keeps the unknown code.
        when (state) {
            STATE_IDLE -> ViewUtils.setGone(mStateIdleView, false)
            STATE_LOADING -> ViewUtils.setGone(mStateLoadingView, false)
            STATE_ERROR -> ViewUtils.setGone(mStateErrorView, false)
            STATE_END -> ViewUtils.setGone(mStateEndView, false)
            else -> ViewUtils.setGone(mStateIdleView, false)
        }
    }

    /**
     * Remembers marginTop so resetRootView can reapply it; setPadding also sets the left, right
     * and bottom padding to 0.
     */
    fun setEndPadding(marginTop: Int) {
        currentState = STATE_END
        mMarginTop = marginTop
        ViewUtils.setGone(mStateIdleView, true)
        ViewUtils.setGone(mStateLoadingView, true)
        ViewUtils.setGone(mStateErrorView, true)
        // If the end view already has this top padding, the padding is not set again.
        if (mStateEndView == null || mStateEndView!!.paddingTop != marginTop) {
            mStateEndView?.setPadding(0, marginTop, 0, 0)
        }
        ViewUtils.setGone(mStateEndView, false)
    }

    fun resetRootView(view: View?) {
        if (view == null) {
            return
        }
        rootView = view
        initStatusView()
        setState(currentState)
        // A non-zero remembered margin, e.g. 24 from an earlier setEndPadding(24), is applied to
        // the new end view, which also moves the state to STATE_END.
        if (mMarginTop != 0) {
            setEndPadding(mMarginTop)
        }
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_LOADING = 1
        const val STATE_ERROR = 2
        const val STATE_END = 3
    }

    /**
     * Placed after the field declarations so their null initializers run first and do not
     * overwrite the views found here.
     */
    init {
        rootView = LayoutInflater.from(parent.context).inflate(rootViewLayout, parent, false)
        initStatusView()
    }
}
