/*
 * Byte constants: the signed range of a Byte and its size in bytes and bits.
 */
package com.vivo.game.pluginframework

object ByteLimits {
    const val MIN_BYTE: Byte = Byte.MIN_VALUE

    const val MAX_BYTE: Byte = Byte.MAX_VALUE

    @SinceKotlin(version = "1.3")
    const val SIZE_IN_BYTES: Int = 1

    @SinceKotlin(version = "1.3")
    const val SIZE_IN_BITS: Int = 8
}
