/*
 * Builds unsigned int arrays, either by filling each index from a callback in index order or by
 * returning the vararg array as it is.
 */
package com.vivo.game.plugin

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
internal inline fun buildIntArray(size: Int, builderAction: (Int) -> UInt): UIntArray {
    val result = UIntArray(size)
    for (index in 0 until size) result[index] = builderAction(index)
    return result
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
inline fun unsignedIntArrayOf(vararg elements: UInt): UIntArray = elements
