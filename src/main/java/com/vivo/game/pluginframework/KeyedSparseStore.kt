/*
 * Stores values under a string namespace plus an int key, keeping one SparseValueArray per
 * namespace in entries. set creates a two-slot array when a namespace is first used. remove drops
 * the namespace once its array is empty, so get returns null for both a missing namespace and a
 * missing key.
 */
package com.vivo.game.pluginframework

class KeyedSparseStore<E> {

    val entries = StringKeyedMap<String, SparseValueArray<E>>()

    fun remove(namespace: String, key: Int): E? {
        val array = entries[namespace]
        if (array != null) {
            val value = array.remove(key)
            val size = array.size()
            if (size == 0) {
                entries.remove(namespace)
            }
            return value
        } else {
            return null
        }
    }

    operator fun get(namespace: String, key: Int): E? {
        val array = entries[namespace]
        return if (array != null) {
            array[key]
        } else null
    }

    operator fun set(namespace: String, key: Int, value: E): E {

        var array = entries[namespace]
        if (array == null) {
            array = SparseValueArray<E>(2)
            entries[namespace] = array
        }
        array[key] = value
        return value
    }
}
