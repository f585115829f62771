package com.vivo.game.pluginframework

/** An iterator over a sequence of unsigned long values. */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public abstract class UnsignedLongIterator : Iterator<ULong> {
    /**
     * Final, so subclasses supply values only through nextLong.
     */
    override final fun next(): ULong = nextLong()

    /** Returns the next element in the iteration without boxing. */
    public abstract fun nextLong(): ULong
}
