/*
 * Map base where size, keys and values go through open super* hooks. Their java.util.AbstractMap
 * defaults are built on the entry set, and every read of entries rebuilds that set via
 * createEntrySet.
 */
package com.vivo.game.pluginframework

import java.util.AbstractMap

@SinceKotlin("1.1")
abstract class DelegatingMap<K, V> : AbstractMap<K, V>() {
    open fun superSize(): Int = super.size
    open fun superKeySet(): MutableSet<K> = super.keys
    open fun superValues(): MutableCollection<V> = super.values

    abstract fun createEntrySet(): MutableSet<MutableMap.MutableEntry<K, V>>
    override abstract fun put(key: K, value: V): V?

    override final val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = createEntrySet()
    override final val keys: MutableSet<K> get() = superKeySet()
    override final val size: Int get() = superSize()
    override final val values: MutableCollection<V> get() = superValues()
}
