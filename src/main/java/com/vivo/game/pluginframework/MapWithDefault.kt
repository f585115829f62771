package com.vivo.game.pluginframework

/**
 * Mutable map that falls back to [default] for keys it doesn't contain.
 */
@PublishedApi
internal class MapWithDefault<K, V>(override val map: MutableMap<K, V>, private val default: (K) -> V) : DefaultValueMap<K, V>, MutableMap<K, V> by map {
    /**
     * Delegated to map, so this equals a plain map with the same entries.
     */
    override fun equals(other: Any?): Boolean = map.equals(other)
    override fun hashCode(): Int = map.hashCode()
    override fun toString(): String = map.toString()

    override fun getOrDefaultValue(key: K): V {
        val value = map[key]
        @Suppress("UNCHECKED_CAST")
        return if (value == null && !map.containsKey(key)) default(key) else value as V
    }
}
