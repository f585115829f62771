/*
 * Inline extensions add bit-level and floating-point checks to Double, Float, Int and Long, each
 * passing straight to the matching static method of java.lang.Double, Float, Integer or Long. The
 * annotations mark the API level and the experimental status, and no state is shared.
 */
package com.vivo.game.pluginframework

/**
 * Inverse of toRawBits: any Long gives a Double, including NaN bit patterns.
 */
@SinceKotlin("1.2")
@MethodMarker
inline fun Double.Companion.bitsToDouble(bits: Long): Double
{ return java.lang.Double.longBitsToDouble(bits) }

/**
 * False for NaN and both infinities; for example, (1.0 / 0.0).isFinite() is false.
 */
@MethodMarker
inline fun Double.isFinite(): Boolean
{ return !java.lang.Double.isInfinite(this) && !java.lang.Double.isNaN(this) }

@MethodMarker
inline fun Double.isNaN(): Boolean
{ return java.lang.Double.isNaN(this) }

@MethodMarker
inline fun Double.isInfinite(): Boolean
{ return java.lang.Double.isInfinite(this) }

/**
 * Collapses every NaN to one canonical pattern, while toRawBits keeps NaN payloads; 1.0.toBits()
 * is 0x3FF0000000000000.
 */
@SinceKotlin("1.2")
@MethodMarker
inline fun Double.toBits(): Long
{ return java.lang.Double.doubleToLongBits(this) }

@SinceKotlin("1.2")
@MethodMarker
inline fun Double.toRawBits(): Long
{ return java.lang.Double.doubleToRawLongBits(this) }

/**
 * Keeps only the lowest set bit: 12 (0b1100) gives 4, and 0 gives 0.
 */
@SinceKotlin("1.4")
@WasExperimental(markerClass = ExperimentalBitOps::class)
@MethodMarker
inline fun Int.takeLowestOneBit(): Int
{ return Integer.lowestOneBit(this) }

/**
 * 0x3F800000 gives 1.0f.
 */
@SinceKotlin("1.2")
@MethodMarker
inline fun Float.Companion.bitsToFloat(bits: Int): Float
{ return java.lang.Float.intBitsToFloat(bits) }

@MethodMarker
inline fun Float.isFinite(): Boolean
{ return !java.lang.Float.isInfinite(this) && !java.lang.Float.isNaN(this) }

@MethodMarker
inline fun Float.isNaN(): Boolean
{ return java.lang.Float.isNaN(this) }

@MethodMarker
inline fun Float.isInfinite(): Boolean
{ return java.lang.Float.isInfinite(this) }

@SinceKotlin("1.2")
@MethodMarker
inline fun Float.toBits(): Int
{ return java.lang.Float.floatToIntBits(this) }

@SinceKotlin("1.2")
@MethodMarker
inline fun Float.toRawBits(): Int
{ return java.lang.Float.floatToRawIntBits(this) }

@SinceKotlin("1.4")
@WasExperimental(markerClass = ExperimentalBitOps::class)
@MethodMarker
inline fun Long.takeLowestOneBit(): Long
{ return java.lang.Long.lowestOneBit(this) }

/**
 * Bits shifted out re-enter at the other end, and only the low 5 bits of bitCount count, so 33
 * acts as 1; Int.MIN_VALUE.rotateLeft(1) is 1.
 */
@SinceKotlin("1.3")
@ExperimentalBitOps
@MethodMarker
inline fun Int.rotateLeft(bitCount: Int): Int
{ return Integer.rotateLeft(this, bitCount) }

@SinceKotlin("1.3")
@ExperimentalBitOps
@MethodMarker
inline fun Int.rotateRight(bitCount: Int): Int
{ return Integer.rotateRight(this, bitCount) }

/**
 * 7 gives 3, and -1 gives 32.
 */
@SinceKotlin("1.4")
@WasExperimental(markerClass = ExperimentalBitOps::class)
@MethodMarker
inline fun Int.countOneBits(): Int
{ return Integer.bitCount(this) }

/**
 * 1 gives 31, and 0 gives 32.
 */
@SinceKotlin("1.4")
@WasExperimental(markerClass = ExperimentalBitOps::class)
@MethodMarker
inline fun Int.countLeadingZeroBits(): Int
{ return Integer.numberOfLeadingZeros(this) }

/**
 * 8 gives 3, and 0 gives 32.
 */
@SinceKotlin("1.4")
@WasExperimental(markerClass = ExperimentalBitOps::class)
@MethodMarker
inline fun Int.countTrailingZeroBits(): Int
{ return Integer.numberOfTrailingZeros(this) }

/**
 * 12 gives 8, and any negative value gives Int.MIN_VALUE.
 */
@SinceKotlin("1.4")
@WasExperimental(markerClass = ExperimentalBitOps::class)
@MethodMarker
inline fun Int.takeHighestOneBit(): Int
{ return Integer.highestOneBit(this) }

/**
 * Only the low 6 bits of bitCount count, so 65 acts as 1.
 */
@SinceKotlin("1.3")
@ExperimentalBitOps
@MethodMarker
inline fun Long.rotateLeft(bitCount: Int): Long
{ return java.lang.Long.rotateLeft(this, bitCount) }

@SinceKotlin("1.3")
@ExperimentalBitOps
@MethodMarker
inline fun Long.rotateRight(bitCount: Int): Long
{ return java.lang.Long.rotateRight(this, bitCount) }

@SinceKotlin("1.4")
@WasExperimental(markerClass = ExperimentalBitOps::class)
@MethodMarker
inline fun Long.countOneBits(): Int
{ return java.lang.Long.bitCount(this) }

/**
 * 0L gives 64, and 1L gives 63.
 */
@SinceKotlin("1.4")
@WasExperimental(markerClass = ExperimentalBitOps::class)
@MethodMarker
inline fun Long.countLeadingZeroBits(): Int
{ return java.lang.Long.numberOfLeadingZeros(this) }

/**
 * 0L gives 64, and 8L gives 3.
 */
@SinceKotlin("1.4")
@WasExperimental(markerClass = ExperimentalBitOps::class)
@MethodMarker
inline fun Long.countTrailingZeroBits(): Int
{ return java.lang.Long.numberOfTrailingZeros(this) }

@SinceKotlin("1.4")
@WasExperimental(markerClass = ExperimentalBitOps::class)
@MethodMarker
inline fun Long.takeHighestOneBit(): Long
{ return java.lang.Long.highestOneBit(this) }
