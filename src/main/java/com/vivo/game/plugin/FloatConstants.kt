package com.vivo.game.plugin

/**
 * Constants of `Float` type.
 */
object FloatConstants {
    /** A constant holding the smallest *positive* nonzero value of Float. */
    @SinceKotlin("1.4")
    const val MIN_VALUE: Float = Float.MIN_VALUE

    /** A constant holding the largest positive finite value of Float. */
    @SinceKotlin("1.4")
    const val MAX_VALUE: Float = Float.MAX_VALUE

    /** A constant holding the negative infinity value of Float. */
    @SinceKotlin("1.4")
    const val NEGATIVE_INFINITY: Float = Float.NEGATIVE_INFINITY

    /** A constant holding the positive infinity value of Float. */
    @SinceKotlin("1.4")
    const val POSITIVE_INFINITY: Float = Float.POSITIVE_INFINITY

    /** A constant holding the "Not a Number" value of Float. */
    @SinceKotlin("1.4")
    const val NaN: Float = Float.NaN

    /** The number of bytes used to represent an instance of Float in a binary form. */
    @SinceKotlin("1.4")
    const val SIZE_BYTES: Int = 4

    /** The number of bits used to represent an instance of Float in a binary form. */
    @SinceKotlin("1.4")
    const val SIZE_BITS: Int = 32

    /**
     * These return the same values as the constants above, for callers that need a function rather
     * than a const.
     */
    fun getMaxValue(): Float = Float.MAX_VALUE

    /**
     * The smallest positive nonzero Float, about 1.4e-45, not the most negative value. Use
     * -MAX_VALUE for that.
     */
    fun getMinValue(): Float = Float.MIN_VALUE

    /**
     * NaN never equals itself, so compare results with isNaN() rather than ==.
     */
    fun getNaN(): Float = Float.NaN

    fun getNegativeInfinity(): Float = Float.NEGATIVE_INFINITY

    fun getPositiveInfinity(): Float = Float.POSITIVE_INFINITY

}
