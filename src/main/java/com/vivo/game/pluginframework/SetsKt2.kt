@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.game.pluginframework

/**
 * Returns an empty read-only set.  The returned set is serializable (JVM).
 */
fun <T> emptySet(): Set<T> = kotlin.collections.EmptySet

/**
 * mapCapacity sizes the set to hold every element without rehashing. Iteration follows argument
 * order, and duplicates keep their first position.
 */
fun <T> linkedSetOfSized(vararg elements: T): MutableSet<T> = LinkedHashSet<T>(mapCapacity(elements.size)).apply {
    elements.toCollection(this)
}


/**
 * Returns an empty new [HashSet].
 */
@SinceKotlin("1.1")
@kotlin.internal.InlineOnly
inline public fun <T> hashSetOf(): HashSet<T> = HashSet<T>()

/**
 * Returns a new read-only set with the given elements.
 * Elements of the set are iterated in the order they were specified.
 */
public fun <T> setOf(vararg elements: T): Set<T> =
    if (elements.size > 0) elements.toSet() else emptySet()

/**
 * Returns an empty read-only set.  The returned set is serializable (JVM).
 */
@kotlin.internal.InlineOnly
inline public fun <T> emptyReadOnlySet(): Set<T> = emptySet()

/**
 * Returns a new [HashSet] with the specified contents, given as a list of arguments.
 *
 * The specified elements capacity is used.
 */
public fun <T> hashSetOf(vararg elements: T): HashSet<T> =
    elements.toCollection(HashSet<T>(mapCapacity(elements.size)))

/**
 * Returns an empty new [LinkedHashSet].
 */
@SinceKotlin("1.1")
@kotlin.internal.InlineOnly
inline public fun <T> linkedSetOf(): LinkedHashSet<T> = LinkedHashSet<T>()

/**
 * Returns a new [LinkedHashSet] with the specified contents, given as a list of arguments.
 *
 * Elements of the set are iterated in the order they were specified.
 *
 * The specified elements capacity is used.
 */
public fun <T> linkedSetOf(vararg elements: T): LinkedHashSet<T> =
    elements.toCollection(LinkedHashSet<T>(mapCapacity(elements.size)))

/**
 * Returns an empty new [MutableSet].
 */
@SinceKotlin("1.1")
@kotlin.internal.InlineOnly
inline public fun <T> mutableSetOf(): MutableSet<T> = LinkedHashSet<T>()

/**
 * Returns a new read-only set of the given elements that are not null.
 */
@SinceKotlin("1.4")
public fun <T : Any> setOfLinked(vararg elements: T?): Set<T> =
    elements.filterNotNullTo(LinkedHashSet<T>())

/**
 * Returns a new read-only set with only the given element, if it is not null.
 */
@SinceKotlin("1.4")
public fun <T : Any> setOfNotNull(element: T?): Set<T> =
    element?.let { setOf(it) } ?: emptySet<T>()

/**
 * Returns this Set if it's not `null` and the empty set otherwise.
 */
@kotlin.internal.InlineOnly
inline public fun <T> Set<T>?.orEmpty(): Set<T> = this ?: emptySet()


/**
 * Builds a new read-only [Set] by populating a [MutableSet] using the given [builderAction]
 * and returning a read-only set with the same elements.
 *
 * The returned set preserves the element iteration order of the original [MutableSet].
 *
 * The set passed as a receiver to the [builderAction] is valid only inside that function.
 * Using it outside of the function produces an unspecified behavior.
 */
@SinceKotlin("1.3")
@kotlin.internal.InlineOnly
@ExperimentalStdlibApi
inline fun <E> buildSet2(@BuilderInference builderAction: MutableSet<E>.() -> Unit): Set<E> {
    // File-level suppression lets this reach createSetBuilder and EmptySet, which are internal
    // standard library members.
    return finishSetBuilder(createSetBuilder<E>().apply(builderAction))
}

/**
 * Builds a new read-only [Set] by populating a [MutableSet] using the given [builderAction]
 * and returning a read-only set with the same elements.
 *
 * The returned set preserves the element iteration order of the original [MutableSet].
 *
 * The set passed as a receiver to the [builderAction] is valid only inside that function.
 * Using it outside of the function produces an unspecified behavior.
 */
@SinceKotlin("1.3")
@kotlin.internal.InlineOnly
@ExperimentalStdlibApi
inline fun <E> buildSet3(capacity: Int, @BuilderInference builderAction: MutableSet<E>.() -> Unit): Set<E> {
    // capacity is only an initial size hint; the set still grows beyond it.
    return finishSetBuilder(createSetBuilder<E>(capacity).apply(builderAction))
}

/**
 * Sizes 0 and 1 become a shared empty set or a new one-element read-only set. Larger sets are
 * returned as they are, so later changes to a mutable receiver still show through the result.
 */
fun <T> Set<T>.optimizeReadOnlySet(): Set<T> {
    return when (size) {
        0 -> emptySet()
        // This resolves to the vararg setOf in this package, which copies the single element into
        // a new set.
        1 -> setOf(iterator().next())
        else -> this
    }
}
