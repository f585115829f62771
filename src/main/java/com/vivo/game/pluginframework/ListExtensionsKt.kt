/*
 * In-place MutableList helpers that delegate to java.util.Collections: sorting by natural order or
 * by a comparator, shuffling with a default or a given Random, and filling every slot with one
 * value. The sort overloads that take a comparator or a lambda are deprecated at ERROR level, so
 * any call to them fails to compile and points the caller to sortWith.
 */
package com.vivo.game.pluginframework

import java.util.Collections
import java.util.Comparator
import java.util.Random

@Deprecated(
    message = "Use sortWith(comparator) instead.",
    replaceWith = ReplaceWith("this.sortWith(comparator)"),
    level = DeprecationLevel.ERROR
)
public inline fun <T> MutableList<T>.sort(comparator: Comparator<in T>): Unit = throw NotImplementedError()

/**
 * Sorts elements in the list in-place according to the order specified with [comparator].
 */
public fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>): Unit {
    // A list of size 0 or 1 is already sorted, so Collections.sort is skipped.
    if (size > 1) Collections.sort(this, comparator)
}

@SinceKotlin("1.2")
public inline fun <T> MutableList<T>.shuffle(): Unit = Collections.shuffle(this)

/**
 * Sorts elements in the list in-place.
 */
public fun <T : Comparable<T>> MutableList<T>.sort(): Unit {
    if (size > 1) Collections.sort(this)
}

@Deprecated(
    message = "Use sortWith(Comparator(comparison)) instead.",
    replaceWith = ReplaceWith("this.sortWith(Comparator(comparison))"),
    level = DeprecationLevel.ERROR
)
public inline fun <T> MutableList<T>.sort(comparison: (T, T) -> Int): Unit = throw NotImplementedError()

@SinceKotlin("1.2")
public inline fun <T> MutableList<T>.fill(value: T) {
    Collections.fill(this, value)
}

@SinceKotlin("1.2")
public inline fun <T> MutableList<T>.shuffleWith(random: Random) {
    Collections.shuffle(this, random)
}
