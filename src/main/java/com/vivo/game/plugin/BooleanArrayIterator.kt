/*
 * Steps through a BooleanArray in order, turning an out-of-range read into NoSuchElementException.
 */
package com.vivo.game.plugin

import java.util.NoSuchElementException

class BooleanArrayIterator(val array: BooleanArray) : BooleanIterator() {
    var index = 0
    override fun hasNext() = index < array.size

    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // The index was already incremented before the read failed; undoing it keeps index
            // equal to array.size, so hasNext stays false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
