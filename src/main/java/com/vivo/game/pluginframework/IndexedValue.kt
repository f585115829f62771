package com.vivo.game.pluginframework

/**
 * A value paired with its index.
 */
data class IndexedValue<T>(val index: Int, val value: T)
