/*
 * Lazily filters another sequence, keeping elements whose predicate result equals sendWhen. Each
 * iterator() call starts a fresh pass over the source and looks ahead by one matching element.
 */
package com.vivo.game.pluginframework

import java.util.NoSuchElementException

/**
 * A wrapper on Sequence<T> which only returns elements which match (or don't match, if sendWhen==false)
 * the given predicate
 */
internal class FilteringSequence<T>(
    private val sequence: Sequence<T>, private val sendWhen: Boolean = true, private val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {

        val iterator = sequence.iterator()
        // The state caches one lookahead, so hasNext can be called any number of times; only next
        // consumes the match.
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextValue: T? = null
        private fun calcNext() {
            while (iterator.hasNext()) {
                var item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextValue = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun hasNext(): Boolean {
            if (nextState == -1) calcNext()
            return nextState == 1
        }

        override fun next(): T {
            if (nextState == -1) calcNext()
            if (nextState == 0) throw NoSuchElementException()
            var result = nextValue
            nextValue = null
            nextState = -1

            // Presence is tracked by nextState rather than nextValue, so a null element of a
            // nullable T is still returned.
            return result as T
        }
    }
}
