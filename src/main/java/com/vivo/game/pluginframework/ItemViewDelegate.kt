package com.vivo.game.pluginframework

import android.view.ViewGroup

/**
 * Written for the build: what SuperViewDelegate, its only user, implements: it makes the view
 * holder of one item kind.
 */
interface ItemViewDelegate<VH> {
    fun createViewHolder(parent: ViewGroup?): VH
}
