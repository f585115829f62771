package com.vivo.game.pluginframework

abstract class ByteIterator : Iterator<Byte> {
    /**
     * Final, so subclasses supply only nextByte, and next() returns each byte boxed.
     */
    override final fun next() = nextByte()

    /** Returns the next byte in the sequence. */
    abstract fun nextByte(): Byte
}
