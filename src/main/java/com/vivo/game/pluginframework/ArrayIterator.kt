package com.vivo.game.pluginframework

import java.util.NoSuchElementException

/**
 * The iterator over an object array that ArrayIterators' iterator(array),
 * its only user, returns (the stdlib's own is not public). Like the primitive array iterators
 * here, it throws NoSuchElementException past the end.
 */
internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        index--
        throw NoSuchElementException(e.message)
    }
}
