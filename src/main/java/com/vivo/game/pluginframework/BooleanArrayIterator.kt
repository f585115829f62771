/*
 * Iterates a BooleanArray from front to back.
 */
package com.vivo.game.pluginframework

import java.util.NoSuchElementException

class BooleanArrayIterator(private val array: BooleanArray) : BooleanIterator() {
    private var index = 0

    override fun hasNext() = index < array.size

    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so that index stays at size and hasNext keeps returning false.
            index--
            throw NoSuchElementException(e.message)
        }
    }

}
