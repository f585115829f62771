package com.vivo.game.pluginframework

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
abstract class UnsignedShortIterator: Iterator<UShort> {
    override final fun next() = nextShort()

    /** Returns the next element in the iteration without boxing. */
    abstract fun nextShort(): UShort
}
