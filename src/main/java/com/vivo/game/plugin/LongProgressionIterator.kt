/*
 * Iterates a Long progression from first toward last by step. It precomputes the final element
 * that step actually reaches, so nextLong can stop exactly there.
 */
package com.vivo.game.plugin

import com.vivo.game.pluginframework.differenceModulo

internal class LongProgressionIterator(first: Long, last: Long, val step: Long) : LongIterator() {
    private val finalElement = when {
        step > 0 -> last - differenceModulo(last, first, step)
        step < 0 -> last + differenceModulo(first, last, -step)
        else -> last
    }
    /**
     * Example: first 5, last 1, step 1 gives hasNext false and sets next to finalElement, so the
     * first nextLong throws NoSuchElementException.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else finalElement
    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // Iteration ends on the last value the step reaches from first without passing last.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
