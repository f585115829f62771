package com.vivo.game.pluginframework

import android.view.ViewGroup

/**
 * Class for display loading status
 */
class LoadMoreView(parent: ViewGroup) : AbsLoadingMoreView(parent) {

    /**
     * Supplies AbsLoadingMoreView with this layout and the IDs of its loading, error, end and idle
     * views.
     */
    override val rootViewLayout: Int
        get() = R.layout.casual_widgets_default_load_more

    override val loadingViewId: Int
        get() = R.id.layout_loading

    override val loadErrorViewId: Int
        get() = R.id.tv_load_error

    override val loadEndId: Int
        get() = R.id.layout_load_end

    override val idleViewId: Int
        get() = R.id.tv_default
}
