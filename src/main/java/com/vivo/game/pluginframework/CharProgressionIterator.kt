package com.vivo.game.pluginframework

import java.util.NoSuchElementException

class CharProgressionIterator
/**
 * Creates a CharProgressionIterator for the given range.
 */
constructor(start: Char, end: Char, val step: Int) : CharIterator() {
    private val finalElement: Int = when {
        step > 0 -> end.toInt() - differenceModulo(end.toInt(), start.toInt(), step)
        step < 0 -> end.toInt() + differenceModulo(start.toInt(), end.toInt(), -step)
        else -> end.toInt()
    }
    // Empty when step points away from end, e.g. 'c' to 'a' with step 1.
    private var hasNext: Boolean = if (step > 0) start <= end else start >= end
    private var next: Int = if (hasNext) start.toInt() else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Stops on exact equality with the last reachable element. For example, 'a' to 'e' with step 2 yields a, c, e.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
