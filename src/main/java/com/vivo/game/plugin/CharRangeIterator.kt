/*
 * Walks chars from start toward endInclusive by step, precomputing the last value it will emit so
 * iteration stops exactly there.
 */
package com.vivo.game.plugin

import com.vivo.game.pluginframework.differenceModulo
import java.util.NoSuchElementException

class CharRangeIterator(start: Char, endInclusive: Char, val step: Int) : CharIterator() {
    /**
     * For a positive step, end minus differenceModulo(end, start, step); for a negative step, end
     * plus differenceModulo(start, end, -step); a zero step leaves end.
     */
    private val finalElement = endInclusive.toInt().let { end ->
        if (step > 0) end - differenceModulo(end, start.toInt(), step)
        else if (step < 0) end + differenceModulo(start.toInt(), end, -step)
        else end
    }
    private var hasNext = if (step > 0) start <= endInclusive else start >= endInclusive
    /**
     * For an empty range next starts at finalElement with hasNext false, so the first nextChar
     * throws.
     */
    private var next = if (hasNext) start.toInt() else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Reaching finalElement returns it once and clears hasNext; a later call throws instead of
        // stepping past the end.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
