/*
 * Appends shorts to a growable ShortArray while the GrowableBuffer base tracks the logical length;
 * toArray fills a new array of totalSize through copyBuffer.
 */
package com.vivo.game.pluginframework

class ShortArrayList(initialSize: Int) : GrowableBuffer<ShortArray>(initialSize) {
    private var buffer: ShortArray = ShortArray(initialSize)

    override fun getSize(array: ShortArray): Int = array.size

    fun toArray(): ShortArray = buffer.copyBuffer(ShortArray(totalSize()))


    fun append(value: Short) {
        val index = currentSize()
        resize(index + 1)
        // Capacity doubles when full, e.g. 8 to 16; the index + 1 bound covers an initial size of
        // 0.
        if (index >= buffer.size) buffer = buffer.copyOf(maxOf(buffer.size * 2, index + 1))
        buffer[index] = value
    }
}
