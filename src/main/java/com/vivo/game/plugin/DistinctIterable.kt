/*
 * Each call to iterator() starts a new DistinctIterator over a fresh source iterator using
 * keySelector.
 */
package com.vivo.game.plugin

class DistinctIterable<T, K>(private val source: Sequence<T>, private val keySelector: (T) -> K) : Sequence<T> {
    override fun iterator(): Iterator<T> = DistinctIterator(source.iterator(), keySelector)
}
