/*
 * Inverts a comparator by swapping arguments; reversing it again returns the wrapped comparator.
 */
package com.vivo.game.pluginframework

class ReversedComparator<T>(val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return comparator.compare(o2, o1)
    }

    override fun reversed() = comparator
}
