/*
 * Walks a FloatArray from front to back as a FloatIterator.
 */
package com.vivo.game.pluginframework

import java.util.NoSuchElementException

/**
 * Iterates over the elements of a float array.
 */
internal class FloatArrayIterator(private val array: FloatArray) : FloatIterator() {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun nextFloat() = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        // Undoes the increment so index stays at array.size, and every later call throws again.
        index--
        throw NoSuchElementException(e.message)
    }
}
