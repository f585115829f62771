/*
 * Wraps a mutable map, delegating every map operation and equality to it, and adds
 * getValueOrDefault, which computes a fallback from the key.
 */
package com.vivo.game.pluginframework

/**
 * Mutable map that falls back to [default] for keys it doesn't contain.
 */
@PublishedApi
internal class MapWithDefault<K, V>(override val asMap: MutableMap<K, V>, private val default: (K) -> V) : DefaultValueMap<K, V>, MutableMap<K, V> by asMap {
    override fun equals(other: Any?): Boolean = asMap.equals(other)
    override fun hashCode(): Int = asMap.hashCode()
    override fun toString(): String = asMap.toString()

    override fun getValueOrDefault(key: K): V {
        val value = asMap[key]
        // A stored null counts as present when the key exists, so null is returned rather than
        // default(key).
        @Suppress("UNCHECKED_CAST")
        return if (value == null && !asMap.containsKey(key)) default(key) else value as V
    }
}
