/*
 * Char bounds as compile-time constants: the UTF-16 surrogate ranges, plus the 16-bit, two-byte
 * char size. The high and low halves are adjacent, so the full surrogate range runs from the high
 * minimum to the low maximum.
 */
package com.vivo.game.pluginframework

public object CharLimits {
    public const val MIN_HIGH_SURROGATE: Char = 0xD800.toChar()

    public const val MAX_HIGH_SURROGATE: Char = 0xDBFF.toChar()

    public const val MIN_LOW_SURROGATE: Char = 0xDC00.toChar()

    public const val MAX_LOW_SURROGATE: Char = '\uDFFF'

    public const val MIN_SURROGATE: Char = 0xD800.toChar()

    public const val MAX_SURROGATE: Char = '\uDFFF'

    @SinceKotlin(version = "1.3")
    public const val MIN_VALUE: Char = '\u0000'

    @SinceKotlin(version = "1.3")
    public const val MAX_VALUE: Char = '\uFFFF'

    @SinceKotlin(version = "1.3")
    public const val SIZE_BYTES: Int = 2

    @SinceKotlin(version = "1.3")
    public const val SIZE_BITS: Int = 16
}
