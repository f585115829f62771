/*
 * Groups callback interfaces for list items in a recycler. They cover a click or long click on a
 * whole item and on a child view inside it, each reporting the item's position and view type. A
 * separate listener receives a load-more trigger with no arguments.
 */
package com.vivo.game.pluginframework

import android.view.View

class RecyclerListeners {

    interface OnItemClickListener<E> {
        fun onItemClick(adapter: ItemViewHolder?, view: View, position: Int, viewType: Int)
    }

    interface OnItemLongClickListener<E> {
        fun onItemLongClick(adapter: ItemViewHolder?, view: View, position: Int, viewType: Int): Boolean
    }

    interface OnItemChildClickListener<E> {
        fun onItemChildClick(adapter: ItemViewHolder?, parentView: View, childView: View, position: Int, viewType: Int)
    }

    interface OnItemChildLongClickListener<E> {
        fun onItemChildLongClick(adapter: ItemViewHolder?, parentView: View, childView: View, position: Int, viewType: Int): Boolean
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }

}
