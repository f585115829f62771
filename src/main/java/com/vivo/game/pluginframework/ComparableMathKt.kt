@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.game.pluginframework

import kotlin.internal.InlineOnly

/**
 * Returns the larger of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Byte, b: Byte): Byte {
    // Byte and Short have no kotlin.math overloads, so they are widened to Int and narrowed back.
    // The narrowing cannot lose data because the result is one of the inputs. Callers in this
    // package resolve maxOf and minOf to these declarations before the default kotlin imports.
    return kotlin.math.max(a.toInt(), b.toInt()).toByte()
}

/**
 * Returns the larger of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    // The >= makes a win on a tie. This matters when equal-comparing objects are distinct
    // instances.
    return if (a >= b) a else b
}

/**
 * Returns the smaller of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun <T : Comparable<T>> minOf(a: T, b: T): T {
    // The <= makes a win on a tie, as in maxOf.
    return if (a <= b) a else b
}

/**
 * Returns the larger of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Short, b: Short): Short {
    return kotlin.math.max(a.toInt(), b.toInt()).toShort()
}

/**
 * Returns the smaller of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Byte, b: Byte): Byte {
    return kotlin.math.min(a.toInt(), b.toInt()).toByte()
}

/**
 * Returns the larger of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Int, b: Int): Int {
    return kotlin.math.max(a, b)
}

/**
 * Returns the smaller of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Short, b: Short): Short {
    return kotlin.math.min(a.toInt(), b.toInt()).toShort()
}

/**
 * Returns the larger of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Long, b: Long): Long {
    return kotlin.math.max(a, b)
}

/**
 * Returns the smaller of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Int, b: Int): Int {
    return kotlin.math.min(a, b)
}

/**
 * Returns the larger of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Float, b: Float): Float {
    // kotlin.math.max returns NaN if either value is NaN, and treats -0.0 as smaller than 0.0.
    return kotlin.math.max(a, b)
}

/**
 * Returns the smaller of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Long, b: Long): Long {
    return kotlin.math.min(a, b)
}

/**
 * Returns the larger of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Double, b: Double): Double {
    return kotlin.math.max(a, b)
}

/**
 * Returns the smaller of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Float, b: Float): Float {
    // Returns NaN if either value is NaN, and treats -0.0 as smaller than 0.0.
    return kotlin.math.min(a, b)
}

/**
 * Returns the larger of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun <T : Comparable<T>> maxOf(a: T, b: T, c: T): T {
    // b and c are compared first, then the result against a. On ties, a beats both and b beats c.
    return maxOf(a, maxOf(b, c))
}

/**
 * Returns the smaller of two values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Double, b: Double): Double {
    return kotlin.math.min(a, b)
}

/**
 * Returns the larger of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Byte, b: Byte, c: Byte): Byte {
    return kotlin.math.max(a.toInt(), kotlin.math.max(b.toInt(), c.toInt())).toByte()
}

/**
 * Returns the smaller of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun <T : Comparable<T>> minOf(a: T, b: T, c: T): T {
    return minOf(a, minOf(b, c))
}

/**
 * Returns the larger of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Short, b: Short, c: Short): Short {
    return kotlin.math.max(a.toInt(), kotlin.math.max(b.toInt(), c.toInt())).toShort()
}

/**
 * Returns the smaller of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Byte, b: Byte, c: Byte): Byte {
    return kotlin.math.min(a.toInt(), kotlin.math.min(b.toInt(), c.toInt())).toByte()
}

/**
 * Returns the larger of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Int, b: Int, c: Int): Int {
    return kotlin.math.max(a, kotlin.math.max(b, c))
}

/**
 * Returns the smaller of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Short, b: Short, c: Short): Short {
    return kotlin.math.min(a.toInt(), kotlin.math.min(b.toInt(), c.toInt())).toShort()
}

/**
 * Returns the larger of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Long, b: Long, c: Long): Long {
    return kotlin.math.max(a, kotlin.math.max(b, c))
}

/**
 * Returns the smaller of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Int, b: Int, c: Int): Int {
    return kotlin.math.min(a, kotlin.math.min(b, c))
}

/**
 * Returns the larger of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Float, b: Float, c: Float): Float {
    return kotlin.math.max(a, kotlin.math.max(b, c))
}

/**
 * An empty other returns a unchanged. Each call allocates the vararg array because this is not
 * inline.
 */
@SinceKotlin("1.4")
public fun <T : Comparable<T>> maxOf(a: T, vararg other: T): T {
    var max = a
    // Scans left to right, keeping the earlier value on ties, e.g. (2, 5, 1) steps 2 → 5 → 5.
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the smaller of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Long, b: Long, c: Long): Long {
    return kotlin.math.min(a, kotlin.math.min(b, c))
}

@SinceKotlin("1.4")
public fun maxOf(a: Byte, vararg other: Byte): Byte {
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the larger of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun maxOf(a: Double, b: Double, c: Double): Double {
    return kotlin.math.max(a, kotlin.math.max(b, c))
}

@SinceKotlin("1.4")
public fun <T : Comparable<T>> minOf(a: T, vararg other: T): T {
    var min = a
    // Scans left to right, keeping the earlier value on ties, e.g. (4, 1, 3) steps 4 → 1 → 1.
    for (e in other) min = minOf(min, e)
    return min
}

@SinceKotlin("1.4")
public fun maxOf(a: Short, vararg other: Short): Short {
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the smaller of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Float, b: Float, c: Float): Float {
    return kotlin.math.min(a, kotlin.math.min(b, c))
}

@SinceKotlin("1.4")
public fun minOf(a: Byte, vararg other: Byte): Byte {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}


/**
 * Returns the smaller of three values.
 *
 * If values are equal returns the first one.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun minOf(a: Double, b: Double, c: Double): Double {
    return kotlin.math.min(a, kotlin.math.min(b, c))
}

@SinceKotlin("1.4")
public fun maxOf(a: Int, vararg other: Int): Int {
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

@SinceKotlin("1.4")
public fun minOf(a: Short, vararg other: Short): Short {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

@SinceKotlin("1.4")
public fun maxOf(a: Long, vararg other: Long): Long {
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

@SinceKotlin("1.4")
public fun minOf(a: Int, vararg other: Int): Int {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

@SinceKotlin("1.4")
public fun maxOf(a: Float, vararg other: Float): Float {
    var max = a
    // Once a NaN is met, the result stays NaN for the rest of the scan.
    for (e in other) max = maxOf(max, e)
    return max
}

@SinceKotlin("1.4")
public fun minOf(a: Long, vararg other: Long): Long {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

@SinceKotlin("1.4")
public fun maxOf(a: Double, vararg other: Double): Double {
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

@SinceKotlin("1.4")
public fun minOf(a: Float, vararg other: Float): Float {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

@SinceKotlin("1.4")
public fun minOf(a: Double, vararg other: Double): Double {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}
