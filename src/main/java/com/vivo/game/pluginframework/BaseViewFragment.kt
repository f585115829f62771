/*
 * Fragment base that inflates the layout a subclass names and then creates its presenter, attaches
 * it and starts it, all inside onCreateView. Subclasses supply the layout id and the presenter,
 * and a null presenter is simply skipped. findViewById searches the inflated root, so it may only
 * be called after onCreateView has run.
 */
package com.vivo.game.pluginframework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

abstract class BaseViewFragment<T : Presenter<*>> : FragmentBase() {
    @JvmField
    var presenter: T? = null
    lateinit var mRootView: View
    abstract fun getLayoutId(): Int

    abstract fun createPresenter(): T?

    private fun bindPresenter() {
        presenter = createPresenter()
        if (presenter != null) presenter?.attach()
        if (presenter != null) presenter?.start()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to parent; the fragment framework adds the returned view
        // itself.
        mRootView = inflater.inflate(getLayoutId(), parent, false)
        bindPresenter()
        return mRootView
    }

    val isActivityAlive: Boolean
        get() {
            val activity = activity
            // False when the fragment has no activity, the activity is finishing, or the fragment
            // is detached.
            return activity != null && !activity.isFinishing && !isDetached
        }

    fun findViewById(@IdRes id: Int): View {
        return mRootView.findViewById(id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
