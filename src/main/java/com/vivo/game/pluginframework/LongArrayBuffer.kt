/*
 * Appends longs into an array sized at construction; toArray copies totalSize() elements out
 * through the base copy.
 */
package com.vivo.game.pluginframework

internal class LongArrayBuffer(size: Int) : GrowableBuffer<LongArray>(size) {
    val data = LongArray(size)
    override fun LongArray.getSize(): Int {
        return this.size
    }

    fun toArray(): LongArray {
        return copy(data, LongArray(totalSize()))
    }

    fun add(it: Long) {
        data[size++] = it
    }
}
