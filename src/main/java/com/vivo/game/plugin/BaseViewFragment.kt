/*
 * Fragment base that inflates the layout from getLayoutId and then builds the view model through
 * createViewModel. It calls the view model's initialize and then onCreate before returning the
 * root view.
 */
package com.vivo.game.plugin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

/**
 * 结合ViewModel和Fragment使用
 */
abstract class BaseViewFragment<T : BaseViewModel<*>> : BaseFragment() {

    /**
     * Set only in onCreateView; reading it earlier, for example through findRootViewById, throws.
     */
    lateinit var mRootView: View

    @JvmField
    var viewModel: T? = null

    private fun initViewModel() {
        viewModel = createViewModel()
        viewModel?.initialize()
        viewModel?.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initViewModel()
        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): T;

    fun isActivityAlive() = !(activity == null || activity!!.isFinishing || isRemoving)

    fun findRootViewById(@IdRes id: Int): View = mRootView.findViewById(id)
}
