/*
 * Walks an IntArray front to back by index as a primitive IntIterator.
 */
package com.vivo.game.pluginframework

import java.util.NoSuchElementException

internal class IntArrayIterator(private val array: IntArray): IntIterator() {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun nextInt() = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        // array[index++] has already advanced index, so this undoes the step and a failed call
        // leaves index at array.size.
        index--
        throw NoSuchElementException(e.message)
    }
}
