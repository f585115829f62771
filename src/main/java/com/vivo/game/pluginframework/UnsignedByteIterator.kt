package com.vivo.game.pluginframework

/**
 * An iterator over a sequence of values of type `UByte`.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
abstract class UnsignedByteIterator : Iterator<UByte> {
    /**
     * Final, so subclasses supply only nextByte and next always delegates to it.
     */
    override final fun next() = nextByte()

    /**
     * Returns the next value in the sequence without boxing.
     */
    public abstract fun nextByte(): UByte
}
