/*
 * Collects bytes one at a time into a fixed-size array and copies them out through the
 * SpreadBuilder base.
 */
package com.vivo.game.plugin

internal class ByteArrayBuffer(size: Int) : SpreadBuilder<ByteArray>(size) {

    private val buffer = ByteArray(size)

    override fun getSize(spreadArgument: ByteArray): Int = spreadArgument.size

    fun toArray(): ByteArray {
        return toArray(buffer, ByteArray(computeSize()))
    }

    fun append(b: Byte) {
        // Appending more than size bytes throws ArrayIndexOutOfBoundsException, since the array
        // never grows.
        buffer[position++] = b
    }
}
