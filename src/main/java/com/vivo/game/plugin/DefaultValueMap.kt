/*
 * Delegates every map operation to the wrapped map and adds a lookup that computes a default for
 * absent keys without storing it.
 */
package com.vivo.game.plugin

class DefaultValueMap<K, V>(override val map: MutableMap<K, V>, private val defaultValue: (K) -> V) : DefaultingMap<K, V>, MutableMap<K, V> by map {

    override fun isEmpty(): Boolean = map.isEmpty()

    @Suppress("UNCHECKED_CAST")
    override fun getWithDefault(key: K): V {
        val value = map[key]
        // A stored null is returned as is, so {a=null} gives null for a but defaultValue(b) for b.
        return if (value == null && !map.containsKey(key)) defaultValue(key) else value as V
    }

    override fun equals(other: Any?): Boolean = map.equals(other)

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()

}
