/*
 * A live view of a BackingMap's values. Size, lookups, iteration, removals and clear all go to the
 * map, while adding throws UnsupportedOperationException. Bulk removal calls ensureMutable before
 * the inherited loop runs.
 */
package com.vivo.game.plugin

internal class MapValuesView<V>(
    val backingMap: BackingMap<*, V>
) : AbstractMutableCollection<V>(), MutableCollectionMarker {
    override val size: Int get() = backingMap.size
    override fun add(element: V) = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>) = throw UnsupportedOperationException()
    override fun clear() {
        backingMap.clear()
    }

    override fun contains(element: V) = backingMap.containsValue(element)

    override fun isEmpty() = backingMap.isEmpty()

    override fun iterator() = backingMap.valueIterator()

    override fun remove(element: V) = backingMap.removeValue(element)

    /**
     * ensureMutable runs before super.removeAll iterates, even when elements is empty.
     */
    override fun removeAll(elements: Collection<V>) =
            elements.let { backingMap.ensureMutable(); super.removeAll(it) }

    override fun retainAll(elements: Collection<V>) =
            elements.let { backingMap.ensureMutable(); super.retainAll(it) }
}
