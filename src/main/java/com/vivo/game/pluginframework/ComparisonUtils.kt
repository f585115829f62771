package com.vivo.game.pluginframework

import com.vivo.game.plugin.MethodMarker

/**
 * Compares two unsigned values and returns the larger one.
 *
 * The function returns the first operand if operands are considered equal by comparison.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun max(a: UInt, b: UInt): UInt {
    // The comparison is unsigned, so 4294967295u is larger than 1u. On a tie, a is returned.
    return if (a.compareTo(b) < 0) b else a
}

/**
 * Compares two unsigned values and returns the smaller one.
 *
 * The function returns the first operand if operands are considered equal by comparison.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun min(a: UInt, b: UInt): UInt {
    // The comparison is unsigned, and a is returned on a tie.
    return if (a.compareTo(b) > 0) b else a
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun max(a: ULong, b: ULong): ULong {
    // ULong uses unsigned order, so values above Long.MAX_VALUE still count as larger.
    return if (a.compareTo(b) < 0) b else a
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun min(a: ULong, b: ULong): ULong {
    return if (a.compareTo(b) > 0) b else a
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun max(a: UByte, b: UByte): UByte {
    // UByte uses unsigned order: 200u beats 100u, even though its signed byte is negative.
    return if (a.compareTo(b) < 0) b else a
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun min(a: UByte, b: UByte): UByte {
    return if (a.compareTo(b) > 0) b else a
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun max(a: UShort, b: UShort): UShort {
    // UShort uses unsigned order, so 40000u is larger than 1u.
    return if (a.compareTo(b) < 0) b else a
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun min(a: UShort, b: UShort): UShort {
    return if (a.compareTo(b) > 0) b else a
}

/**
 * Compares three unsigned values and returns the largest one.
 *
 * The function returns first operand if all operands are considered equal by comparison.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@MethodMarker
public inline fun max(a: UInt, b: UInt, c: UInt): UInt {
    // The inner max returns b on a tie and the outer one returns a, so three equal values give a.
    return max(a, max(b, c))
}

/**
 * Compares three unsigned values and returns the smallest one.
 *
 * The function returns first operand if all operands are considered equal by comparison.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@MethodMarker
public inline fun min(a: UInt, b: UInt, c: UInt): UInt {
    // The same tie rule applies, so three equal values give a.
    return min(a, min(b, c))
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@MethodMarker
public inline fun max(a: ULong, b: ULong, c: ULong): ULong {
    return max(a, max(b, c))
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@MethodMarker
public inline fun min(a: ULong, b: ULong, c: ULong): ULong {
    return min(a, min(b, c))
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@MethodMarker
public inline fun max(a: UByte, b: UByte, c: UByte): UByte {
    return max(a, max(b, c))
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@MethodMarker
public inline fun min(a: UByte, b: UByte, c: UByte): UByte {
    return min(a, min(b, c))
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@MethodMarker
public inline fun max(a: UShort, b: UShort, c: UShort): UShort {
    return max(a, max(b, c))
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@MethodMarker
public inline fun min(a: UShort, b: UShort, c: UShort): UShort {
    return min(a, min(b, c))
}

/**
 * Returns the largest of [a] and the [other] values.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
public fun max(a: UInt, vararg other: UInt): UInt {
    // With no other values, the result is a. Example: max(3u, 7u, 5u) gives 7u.
    var result = a
    for (it in other) result = max(result, it)
    return result
}

/**
 * Returns the smallest of [a] and the [other] values.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
public fun min(a: UInt, vararg other: UInt): UInt {
    // With no other values, the result is a. Example: min(3u, 7u, 5u) gives 3u.
    var result = a
    for (it in other) result = min(result, it)
    return result
}

/**
 * Returns the largest of [a] and the [other] values.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
public fun max(a: ULong, vararg other: ULong): ULong {
    // Each step keeps the current result on a tie, so the earliest maximum wins.
    var result = a
    for (it in other) result = max(result, it)
    return result
}

/**
 * Returns the smallest of [a] and the [other] values.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
public fun min(a: ULong, vararg other: ULong): ULong {
    // Each step keeps the current result on a tie, so the earliest minimum wins.
    var result = a
    for (it in other) result = min(result, it)
    return result
}

/**
 * Returns the largest of [a] and the [other] values.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
public fun max(a: UByte, vararg other: UByte): UByte {
    var result = a
    for (it in other) result = max(result, it)
    return result
}

/**
 * Returns the smallest of [a] and the [other] values.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
public fun min(a: UByte, vararg other: UByte): UByte {
    var result = a
    for (it in other) result = min(result, it)
    return result
}

/**
 * Returns the largest of [a] and the [other] values.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
public fun max(a: UShort, vararg other: UShort): UShort {
    var result = a
    for (it in other) result = max(result, it)
    return result
}

/**
 * Returns the smallest of [a] and the [other] values.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
public fun min(a: UShort, vararg other: UShort): UShort {
    var result = a
    for (it in other) result = min(result, it)
    return result
}
