/*
 * Every iterator() call hands a fresh source iterator and the key selector to DistinctIterator.
 */
package com.vivo.game.pluginframework

class DistinctSequence<T, K>(private val source: Sequence<T>, private val keySelector: (T) -> K) : Sequence<T> {
    override fun iterator(): Iterator<T> = DistinctIterator(source.iterator(), keySelector)
}
