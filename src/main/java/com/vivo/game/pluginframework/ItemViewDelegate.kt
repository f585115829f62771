package com.vivo.game.pluginframework

import android.view.ViewGroup

/**
 * What SuperViewDelegate, its only user, implements: it makes the view
 * holder of one item kind.
 */
interface ItemViewDelegate<VH> {
    fun createViewHolder(parent: ViewGroup?): VH
}
