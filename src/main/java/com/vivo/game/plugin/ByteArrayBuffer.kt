package com.vivo.game.plugin

internal class ByteArrayBuffer(size: Int) : SpreadBuilder<ByteArray>(size) {

    private val buffer = ByteArray(size)

    override fun ByteArray.getSize(): Int = this.size

    fun toArray(): ByteArray {
        return toArray(buffer, ByteArray(computeSize()))
    }

    fun append(b: Byte) {
        // Appending past the given size throws ArrayIndexOutOfBoundsException. There is no growth.
        buffer[position++] = b
    }
}
