/*
 * Does the same exposure tracking for a RelativeLayout. A provider supplies a view group,
 * per-index text ids, item lists and a data holder, and calNewExposureData reports each newly
 * exposed item once through ExposureHelper. A pass starts from a direct call, via trackViewTree,
 * or from the idle-scroll listener that setDataProvider can register on a RecyclerView view. Ids
 * stay in mExposureList while exposed and are removed when a pass finds them not exposed, so a
 * later return reports them again.
 */
package com.vivo.casualgamecenter.core.utils.exposure.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.vivo.game.pluginframework.ViewProvider as IDataProvider
import com.vivo.casualgamecenter.core.utils.exposure.api.IExposureView
import com.vivo.game.pluginframework.CollectionUtils
import com.vivo.game.pluginframework.ExposureHelper

class ExposureRelativeLayout : RelativeLayout, IExposureView {

    private var mDataProvider: IDataProvider? = null
    /**
     * Keyed by id, not index, so two positions whose text is equal share one entry and only the
     * first exposed one is reported.
     */
    private val mExposureList: MutableList<String?> = mutableListOf()

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    override fun calNewExposureData() {
        val provider = mDataProvider ?: return
        val group = provider.getView()
        val anyObject = provider.getDataHolder() ?: return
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
                // Empty text falls back to the index, e.g. child 4 becomes "4"; list.orEmpty()
                // later passes an empty list when getItems returns null.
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
        // Skipped when no provider is set; otherwise the next pass treats every exposed item as
        // new.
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

    /**
     * Runs only from setDataProvider with true, and only when the provider's view already exists
     * and is a RecyclerView; other scroll states and onScrolled do nothing.
     */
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
