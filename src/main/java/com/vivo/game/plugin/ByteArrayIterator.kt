/*
 * Iterates a byte array from position onward. A read past the end undoes the increment and throws
 * NoSuchElementException, so a failed read leaves position unchanged.
 */
package com.vivo.game.plugin

class ByteArrayIterator(val bytes: ByteArray) : ByteIterator() {
    var position: Int = 0

    override fun nextByte(): Byte {
        try {
            return bytes[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            position--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return position < bytes.size
    }
}
