package com.vivo.game.pluginframework

/**
 * Map with a lookup that returns V rather than nullable V, plus an asMap property.
 */
interface DefaultValueMap<K, V> : Map<K, V> {
    fun getValueOrDefault(key: K): V

    val asMap: Map<K, V>
}
