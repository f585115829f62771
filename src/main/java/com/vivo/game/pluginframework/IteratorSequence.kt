/*
 * Calls the factory on every iterator() call, so each pass wraps a fresh iterator in
 * SequenceIterator.
 */
package com.vivo.game.pluginframework

class IteratorSequence<T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<SequenceElement<T>> {
    override fun iterator(): Iterator<SequenceElement<T>> = SequenceIterator(iteratorFactory())
}
