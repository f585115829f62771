/*
 * Iterates a LongArray in index order. Reading past the end throws NoSuchElementException and
 * leaves index unchanged, so hasNext stays false.
 */
package com.vivo.game.pluginframework

import java.util.NoSuchElementException

internal class LongArrayIterator(private val array: LongArray) : LongIterator() {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun nextLong() =
        try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }

}
