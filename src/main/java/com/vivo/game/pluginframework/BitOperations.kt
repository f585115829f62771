/*
 * Bit-counting and rotation extensions for Byte and Short, each widening the value to Int and
 * calling java.lang.Integer helpers. Values are masked to 8 or 16 bits first, so sign extension
 * cannot add ones in the high bits. Trailing-zero counts OR in the bit just above the width, so a
 * zero input yields 8 or 16 instead of 32.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.game.pluginframework

import kotlin.internal.InlineOnly

@OptIn(ExperimentalStdlibApi::class)
@InlineOnly
@SinceKotlin("1.4")
inline fun Byte.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(toInt() and 0xFF) - 24

@OptIn(ExperimentalStdlibApi::class)
@InlineOnly
@SinceKotlin("1.4")
inline fun Byte.countOneBits(): Int = Integer.bitCount(toInt() and 0xFF)

@OptIn(ExperimentalStdlibApi::class)
@InlineOnly
@SinceKotlin("1.4")
inline fun Byte.highestOneBitOf(): Byte = Integer.highestOneBit(toInt() and 0xFF).toByte()

@OptIn(ExperimentalStdlibApi::class)
@InlineOnly
@SinceKotlin("1.4")
inline fun Byte.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(toInt() or 0x100)

@OptIn(ExperimentalStdlibApi::class)
@InlineOnly
@SinceKotlin("1.4")
inline fun Byte.lowestOneBitOf(): Byte = Integer.lowestOneBit(toInt()).toByte()

@OptIn(ExperimentalStdlibApi::class)
@InlineOnly
@SinceKotlin("1.4")
inline fun Short.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(toInt() and 0xFFFF) - 16

@OptIn(ExperimentalStdlibApi::class)
@InlineOnly
@SinceKotlin("1.4")
inline fun Short.countOneBits(): Int = Integer.bitCount(toInt() and 0xFFFF)

@OptIn(ExperimentalStdlibApi::class)
@InlineOnly
@SinceKotlin("1.4")
inline fun Short.highestOneBitOf(): Short = Integer.highestOneBit(toInt() and 0xFFFF).toShort()

@OptIn(ExperimentalStdlibApi::class)
@InlineOnly
@SinceKotlin("1.4")
inline fun Short.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(toInt() or 0x10000)

@OptIn(ExperimentalStdlibApi::class)
@InlineOnly
@SinceKotlin("1.4")
inline fun Short.lowestOneBitOf(): Short = Integer.lowestOneBit(toInt()).toShort()


/**
 * Only bitCount and 7 is used, so shifts wrap modulo 8. For example, 0x81 rotated left by 1 gives
 * (0x81 ushr 7) = 1 or'd with 0x...02, which toByte truncates to 0x03; a count of 0 returns the
 * byte unchanged.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.3")
inline fun Byte.rotateLeft(bitCount: Int): Byte =
    (((toInt() and 0xFF) ushr (8 - (bitCount and 7))) or (toInt() shl (bitCount and 7))).toByte()

@ExperimentalStdlibApi
@SinceKotlin("1.3")
inline fun Short.rotateLeft(bitCount: Int): Short =
    (((toInt() and 0xFFFF) ushr (16 - (bitCount and 15))) or (toInt() shl (bitCount and 15))).toShort()

/**
 * The mirror of rotateLeft: stray high bits left by the left shift are dropped by toByte, so 0x01
 * rotated right by 1 becomes 0x80.
 */
@ExperimentalStdlibApi
@SinceKotlin("1.3")
inline fun Byte.rotateRight(bitCount: Int): Byte =
    (((toInt() and 0xFF) ushr (bitCount and 7)) or (toInt() shl (8 - (bitCount and 7)))).toByte()

@ExperimentalStdlibApi
@SinceKotlin("1.3")
inline fun Short.rotateRight(bitCount: Int): Short =
    (((toInt() and 0xFFFF) ushr (bitCount and 15)) or (toInt() shl (16 - (bitCount and 15)))).toShort()
