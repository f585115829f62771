package com.vivo.game.pluginframework

import java.util.Collections
import java.util.TreeSet

/**
 * Returns a new read-only set containing only the specified object [element].
 *
 * The returned set is serializable (JVM).
 */
@Suppress("UNCHECKED_CAST")
public fun <T> setOf(element: T): Set<T> =
    Collections.singleton(element)


/**
 * Builds a new read-only [Set] by populating a [MutableSet] using the given [builderAction]
 * and returning a read-only set with the same elements.
 */
@SinceKotlin("1.3")
@MethodMarker
@ExperimentalBitOps
@BuilderApiMarker
public inline fun <E> buildSet(builderAction: MutableSet<E>.() -> Unit): Set<E> {
    // finishSetBuilder casts to SetBuilder, so the set must come from createSetBuilder, or the
    // cast throws ClassCastException.
    val set = createSetBuilder<E>()
    set.builderAction()
    // The caller gets the result of build(), not the mutable set the action filled.
    return finishSetBuilder(set)
}

/**
 * Builds a new read-only [Set] by populating a [MutableSet] using the given [builderAction]
 * and returning a read-only set with the same elements.
 *
 * The set passed to the [builderAction] is created with the specified [capacity].
 */
@SinceKotlin("1.3")
@MethodMarker
@ExperimentalBitOps
@BuilderApiMarker
public inline fun <E> buildSet(capacity: Int, builderAction: MutableSet<E>.() -> Unit): Set<E> {
    val set = createSetBuilder<E>(capacity)
    set.builderAction()
    return finishSetBuilder(set)
}

/**
 * Only sets made by this function or its capacity overload can be passed to finishSetBuilder.
 */
@SinceKotlin("1.3")
@ExperimentalBitOps
@BuilderApiMarker
public fun <E> createSetBuilder(): MutableSet<E> = SetBuilder()

@SinceKotlin("1.3")
@ExperimentalBitOps
@BuilderApiMarker
public fun <E> createSetBuilder(capacity: Int): MutableSet<E> = SetBuilder(capacity)

/**
 * Turns a set created by [createSetBuilder] into the finished read-only set.
 */
@SinceKotlin("1.3")
@ExperimentalBitOps
@BuilderApiMarker
public fun <E> finishSetBuilder(builder: Set<E>): Set<E> = (builder as SetBuilder<E>).build()


/**
 * Returns a new [TreeSet] with the given elements.
 */
public fun <T> sortedSetOf(vararg elements: T): TreeSet<T> = elements.toCollection(TreeSet<T>())
/**
 * Returns a new [TreeSet] with the given elements, ordered by the given [comparator].
 */
public fun <T> sortedSetOf(comparator: Comparator<in T>, vararg elements: T): TreeSet<T> = elements.toCollection(TreeSet(comparator))
