package com.vivo.game.plugin

/**
 * A specialized iterator for bytes to avoid boxing.
 */
abstract class ByteIterator : Iterator<Byte> {
    /**
     * Final, so next() always goes through nextByte(); subclasses override only nextByte().
     */
    override final fun next() = nextByte()

    /** Returns the next byte in the sequence. */
    abstract fun nextByte(): Byte
}
