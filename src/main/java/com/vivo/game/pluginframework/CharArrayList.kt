/*
 * Appends chars to a growable CharArray while the GrowableBuffer base tracks the logical length;
 * toArray fills a new array of totalSize through copyBuffer.
 */
package com.vivo.game.pluginframework

class CharArrayList(initialSize: Int) : GrowableBuffer<CharArray>(initialSize) {
    private var buffer: CharArray = CharArray(initialSize)

    override fun getSize(array: CharArray): Int = array.size

    fun toArray(): CharArray = buffer.copyBuffer(CharArray(totalSize()))


    fun append(value: Char) {
        val index = currentSize()
        resize(index + 1)
        // Capacity doubles when full, e.g. 4 to 8; the index + 1 bound covers an initial size of
        // 0.
        if (index >= buffer.size) buffer = buffer.copyOf(maxOf(buffer.size * 2, index + 1))
        buffer[index] = value
    }

}
