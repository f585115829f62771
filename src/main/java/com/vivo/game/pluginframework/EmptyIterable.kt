/*
 * A singleton empty sequence whose iterator is EmptyIterator and whose drop and take return itself
 * whatever n is.
 */
package com.vivo.game.pluginframework

object EmptyIterable : ElementSequence<Nothing>, TrimmableSequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = EmptyIterator
    override fun drop(n: Int): EmptyIterable = EmptyIterable
    override fun take(n: Int): EmptyIterable = EmptyIterable
}
