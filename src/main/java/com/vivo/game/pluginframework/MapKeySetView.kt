/*
 * Presents the keys of a MapStorage as a mutable set, so membership, size and iteration read
 * straight from that storage. add and remove pass to its key operations and count a non-negative
 * returned index as success. The bulk operations first call ensureMutable and then use the
 * inherited element-by-element implementations. freeze marks the storage frozen and returns this
 * same view.
 */
package com.vivo.game.pluginframework

class MapKeySetView<E> : SizedSet<E>, MutableSet<E> {

    private val backing: MapStorage<E, *>

    constructor(backing: MapStorage<E, *>) {
        this.backing = backing
    }

    /**
     * Create a new empty view
     */
    constructor() : this(MapStorage<E, Nothing>())

    /**
     * Create a view with allocated capacity to store [capacity] elements
     */
    constructor(capacity: Int) : this(MapStorage<E, Nothing>(capacity))

    override fun isEmpty(): Boolean = backing.isEmpty()

    fun freeze(): Set<E> {
        backing.setFreezed()
        return this
    }

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override val size: Int
        get() = backing.size

    override fun add(element: E): Boolean {
        // add returns true only when addKey gives an index of zero or more; a negative result is
        // reported as false.
        return backing.addKey(element) >= 0
    }

    override fun clear() {
        backing.clear()
    }

    override fun remove(element: E): Boolean {
        return backing.removeKey(element) >= 0
    }

    override fun addAll(elements: Collection<E>): Boolean {
        backing.ensureMutable()
        return super.addAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.ensureMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.ensureMutable()
        return super.retainAll(elements)
    }

}
