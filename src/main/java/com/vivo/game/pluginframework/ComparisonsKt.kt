package com.vivo.game.pluginframework

import java.util.Comparator

@SinceKotlin("1.1")
public inline fun <T> minOf(a: T, b: T, c: T, comparator: Comparator<in T>): T = minOf(a, minOf(b, c, comparator), comparator)

@SinceKotlin("1.1")
public inline fun <T> maxOf(a: T, b: T, c: T, comparator: Comparator<in T>): T = maxOf(a, maxOf(b, c, comparator), comparator)

@SinceKotlin("1.1")
public fun <T> minOf(a: T, b: T, comparator: Comparator<in T>): T {
    // On a tie a is returned, so with a length comparator minOf("ab", "cd") gives "ab"; maxOf
    // keeps a the same way.
    return if (comparator.compare(a, b) <= 0) a else b
}

@SinceKotlin("1.1")
public fun <T> maxOf(a: T, b: T, comparator: Comparator<in T>): T {
    return if (comparator.compare(a, b) >= 0) a else b
}

/**
 * Returns the smallest value among the given values according to the order specified by the given [comparator].
 */
@SinceKotlin("1.4")
public fun <T> minOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
    // With no other values this returns a. On ties the earliest value wins, because the two-value
    // form prefers its first argument.
    var min = a
    for (e in other) min = minOf(min, e, comparator)
    return min
}

/**
 * Returns the largest value among the given values according to the order specified by the given [comparator].
 */
@SinceKotlin("1.4")
public fun <T> maxOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
    var max = a
    for (e in other) max = maxOf(max, e, comparator)
    return max
}
