/*
 * Base RecyclerView holder for items of a ViewType type. It wraps an already built view, or
 * inflates a layout into the parent without attaching it. It calls onBindView once during
 * construction and onBindData per bind. It also collects views registered as clickable.
 */
package com.vivo.game.pluginframework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract
class BaseViewHolder<T> (var rootView: View, var mBundle: Bundle?) :
    RecyclerView.ViewHolder(rootView) where T : ViewType {
    /**
     * Created lazily, so clickableViews stays null until the first addClickableView call.
     */
    private var mClickableViews: ArrayList<View>? = null

    val clickableViews: ArrayList<View>?
        get() = mClickableViews

    constructor(itemView: View) : this(itemView, null)

    constructor(parent: ViewGroup, @LayoutRes layoutId: Int) : this(parent, layoutId, null)

    private constructor(parent: ViewGroup, @LayoutRes layoutId: Int, bundle: Bundle?) : this(
        parent.run {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent
            // only supplies layout params.
            LayoutInflater.from(context).inflate(layoutId, this, false)
        },
        bundle
    )

    init {
        // Runs during base-class construction, before any subclass property initializers, so an
        // onBindView override must not read subclass fields.
        onBindView(rootView)
    }

    fun addClickableView(view: View) {
        if (mClickableViews == null) {
            mClickableViews = ArrayList<View>()
        }
        mClickableViews!!.add(view)
    }

    abstract fun onBindData(data: T?, position: Int)

    abstract fun onBindView(rootView: View)
    open fun onViewAttachedToWindow() {}
    open fun onViewDetachedFromWindow() {}
    open fun onViewRecycled() {}

    companion object {
        private const val TAG = "BaseViewHolder"
    }
}
