/*
 * Short bounds as constants: the range runs from -32768 to 32767 and is stored in 2 bytes, or 16
 * bits.
 */
package com.vivo.game.pluginframework

public object ShortLimits {
    public const val MIN_VALUE: Short = -32768

    public const val MAX_VALUE: Short = 32767

    @SinceKotlin(version = "1.3")
    public const val SIZE_BYTES: Int = 2

    @SinceKotlin(version = "1.3")
    public const val SIZE_BITS: Int = 16
}
