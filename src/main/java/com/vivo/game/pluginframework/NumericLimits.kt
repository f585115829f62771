/*
 * Constants for the 64-bit Long type: its size and range.
 */
package com.vivo.game.pluginframework

public object NumericLimits {

    @SinceKotlin("1.3")
    public const val SIZE_BITS: Int = 64

    public const val MIN_VALUE: Long = Long.MIN_VALUE

    public const val MAX_VALUE: Long = Long.MAX_VALUE

    @SinceKotlin("1.3")
    public const val SIZE_BYTES: Int = 8
}
