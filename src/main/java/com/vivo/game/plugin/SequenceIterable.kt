package com.vivo.game.plugin

/**
 * Iterates the values produced by [iteratorFactory] together with their indices.
 */
public class SequenceIterable<out T>(
        private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedItem<T>> {

    /**
     * Each call invokes iteratorFactory, giving every pass its own underlying iterator.
     */
    public override fun iterator(): Iterator<IndexedItem<T>> = IndexedItemIterator(iteratorFactory())
}
