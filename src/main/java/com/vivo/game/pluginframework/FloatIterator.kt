package com.vivo.game.pluginframework

/**
 * An iterator over a sequence of values of type `Float`.
 */
abstract class FloatIterator : Iterator<Float> {
    /**
     * next is final and delegates to nextFloat, so subclasses implement only nextFloat. Callers
     * going through Iterator<Float> receive boxed values.
     */
    override final fun next() = nextFloat()

    /** Returns the next value in the sequence without boxing. */
    public abstract fun nextFloat(): Float
}
