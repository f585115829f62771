/*
 * Iterates an IntArray as primitive ints without boxing.
 */
package com.vivo.game.plugin

/**
 * An iterator over an array of ints.
 */
class IntArrayIterator(private val array: IntArray) : PrimitiveIntIterator() {
    private var index = 0
    override fun hasNext() = index < array.size

    override fun nextInt(): Int {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so index stays at array.size and hasNext stays false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
