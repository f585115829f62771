/*
 * Lazily filters a wrapped sequence. Each iterator pulls source elements only on demand and holds
 * one look-ahead match, so hasNext and next can be called in any order.
 */
package com.vivo.game.plugin

// Yields the elements of [sequence] for which [predicate] returns [sendWhen].
class FilteringSequence<T>(private val sequence: Sequence<T>, private val sendWhen: Boolean = true, private val predicate: (T) -> Boolean) : Sequence<T> {

    override fun iterator(): Iterator<T> {
        class FilteringIterator : Iterator<T> {
            var nextItem: T? = null
            val sourceIterator: Iterator<T> = this@FilteringSequence.sequence.iterator()
            /**
             * -1 means the next match has not been computed yet, 1 means nextItem holds one, and 0
             * means the source is exhausted.
             */
            var state: Int = -1

            private final fun calcNext() {
                while (sourceIterator.hasNext()) {
                    val obj = sourceIterator.next()
                    // With sendWhen false the test is inverted, so [1, 2, 3] with an is-odd
                    // predicate yields only 2.
                    if (this@FilteringSequence.predicate(obj) == this@FilteringSequence.sendWhen) {
                        this.nextItem = obj
                        this.state = 1
                        return
                    }
                }
                this.state = 0
            }

            public override fun hasNext(): Boolean {
                if (state == -1) {
                    calcNext()
                }
                return state == 1
            }

            @Suppress("UNCHECKED_CAST")
            public override fun next(): T {
                if (state == -1) {
                    calcNext()
                }
                if (state == 0) {
                    throw NoSuchElementException()
                }
                val tNextItem = nextItem
                nextItem = null
                // Resetting to -1 makes the following call scan forward again. The unchecked cast
                // lets a null element through when T is nullable.
                state = -1
                return tNextItem as T
            }
        }
        return FilteringIterator()
    }
}
