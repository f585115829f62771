/*
 * Reports, through ExposureHelper, items of a provider-supplied view as they become exposed, once
 * per appearance. setDataProvider stores the provider and can attach a scroll listener to an inner
 * RecyclerView. That listener runs trackViewTree, and so calNewExposureData, each time scrolling
 * settles. That pass checks each child of the provider's view group, or this layout as one item
 * when there is no group, keyed by the provider's text. mExposureList holds the ids that are
 * exposed and already reported, and blocks repeats until an id drops out.
 */
package com.vivo.casualgamecenter.core.utils.exposure.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vivo.game.pluginframework.ViewProvider as IDataProvider
import com.vivo.casualgamecenter.core.utils.exposure.api.IExposureView
import com.vivo.game.pluginframework.CollectionUtils
import com.vivo.game.pluginframework.ExposureHelper

class ExposureConstraintLayout : ConstraintLayout, IExposureView {
    private var mDataProvider: IDataProvider? = null
    private val mExposureList: MutableList<String?> = mutableListOf()

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    override fun calNewExposureData() {
        // Nothing is measured until setDataProvider has stored a provider, and nothing happens
        // without a data holder.
        val provider = mDataProvider ?: return
        val group = provider.getView()
        val anyObject = provider.getDataHolder() ?: return
        // Without a view group the whole layout counts as item 0 and is checked by its own
        // visibility.
        if (group == null) {
            val isExposed = ExposureHelper.isExposed(this)
            var objectId = provider.getText(0)
            if (TextUtils.isEmpty(objectId)) objectId = "0"
            val list = provider.getItems(0)
            // 数据曝光开关未开始优化, 并且list为空，则不上报
            if (!anyObject.isEnabled && CollectionUtils.isNullOrEmpty(list)) return
            if (isExposed) {
                if (!mExposureList.contains(objectId)) {
                    mExposureList.add(objectId)
                    ExposureHelper.instance.report(anyObject, list.orEmpty())
                }
            }
            if (!isExposed) mExposureList.remove(objectId)

        } else {
            for (i in 0 until group.childCount) {
                var objectId = provider.getText(i)
                // Example: child 2 with empty text gets id "2". Exposed on the first pass, it is
                // added and reported; on the next pass it is skipped; once not exposed it is
                // removed; coming back reports it again.
                if (TextUtils.isEmpty(objectId)) objectId = i.toString()
                val list = provider.getItems(i)
                // 数据曝光开关未开始优化, 并且list为空，则不上报
                if (!anyObject.isEnabled && CollectionUtils.isNullOrEmpty(list)) continue
                val child = group.getChildAt(i)
                val isExposed = ExposureHelper.isExposed(child)
                if (isExposed) {
                    if (!mExposureList.contains(objectId)) {
                        mExposureList.add(objectId)
                        ExposureHelper.instance.report(anyObject, list.orEmpty())
                    }
                }
                if (!isExposed) mExposureList.remove(objectId)
            }
        }
    }

    override fun clearExposureData() {
        if (mDataProvider === null) return
        // After this, every item still exposed is reported again on the next pass.
        mExposureList.clear()
    }

    fun trackViewTree() {
        mDataProvider!!.let { provider ->
            provider.getView() ?: return
            calNewExposureData()
        }
    }

    fun setDataProvider(dataProvider: IDataProvider?, isRegisterInnerRecyclerView: Boolean) {
        mDataProvider = dataProvider
        if (isRegisterInnerRecyclerView) registerInnerRecyclerView()
    }

    private fun registerInnerRecyclerView() {
        mDataProvider?.let { provider ->
            provider.getView()?.let { group ->
                if (group is RecyclerView) {
                    group.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            when (newState) {
                                RecyclerView.SCROLL_STATE_IDLE -> {
                                    trackViewTree()
                                }
                            }
                        }

                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
                    })
                }
            }
        }
    }

    fun setDataProvider(dataProvider: IDataProvider?){
        setDataProvider(dataProvider, false)
    }

}
