package com.vivo.game.pluginframework

/**
 * The adapter type that RecyclerListeners' listeners, its only user, are
 * handed; they use no member of it.
 */
interface ItemViewHolder
