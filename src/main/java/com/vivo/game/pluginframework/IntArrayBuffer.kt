/*
 * Collects ints in a fixed IntArray. add writes at the current size, and toArray copies capacity()
 * elements into a fresh array.
 */
package com.vivo.game.pluginframework

class IntArrayBuffer(size: Int) : GrowableBuffer<IntArray>(size) {

    override fun IntArray.getSize(): Int {
        return this.size
    }

    fun toArray(): IntArray {
        return copyTo(buffer, IntArray(capacity()))
    }

    private val buffer: IntArray = IntArray(size)

    fun add(value: Int) {
        buffer[size++] = value
    }

}
