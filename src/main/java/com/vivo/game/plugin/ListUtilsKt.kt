/*
 * List helpers backed by java.util.Collections for shuffle, fill and in-place sort, plus two
 * deprecated sort signatures that cannot be compiled against and point to sortWith.
 */
package com.vivo.game.plugin

import java.util.Collections
import java.util.Random

/**
 * ERROR level makes any call fail to compile, and the body only throws.
 */
@Deprecated("Use sortWith(comparator) instead.", ReplaceWith("this.sortWith(comparator)"), level = DeprecationLevel.ERROR)
inline fun <T> List<T>.sortDeprecatedComparator(comparator: Comparator<in T>): Unit = throw NotImplementedError()

@SinceKotlin("1.2")
inline fun <T> MutableList<T>.shuffle() = Collections.shuffle(this)

@SinceKotlin("1.2")
inline fun <T> MutableList<T>.shuffleWith(random: Random) = Collections.shuffle(this, random)

fun <T: Comparable<T>> MutableList<T>.sort(): Unit {
    // Lists of zero or one element are already sorted, so Collections.sort is skipped.
    if (size > 1) Collections.sort(this)
}

fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>): Unit {
    if (size > 1) Collections.sort(this, comparator)
}

@Deprecated("Use sortWith(Comparator(comparison)) instead.", ReplaceWith("this.sortWith(Comparator(comparison))"), level = DeprecationLevel.ERROR)
inline fun <T> List<T>.sortDeprecatedComparison(crossinline comparison: (T, T) -> Int): Unit = throw NotImplementedError()

@SinceKotlin("1.2")
inline fun <T> MutableList<T>.fill(value: T) = Collections.fill(this, value)
