/*
 * Set plus and minus operators for single elements, arrays, iterables and sequences. Each returns
 * a new LinkedHashSet that keeps the receiver's iteration order, with added elements after it. The
 * suppression lets this file call stdlib internals such as mapCapacity, which sizes the hash table
 * for the expected count. Because these functions are declared in this package, they take
 * precedence over the default-imported stdlib ones for callers in the same package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.game.plugin

@kotlin.internal.InlineOnly
public inline operator fun <T> kotlin.collections.Set<T>.minus(element: T): kotlin.collections.Set<T> {
    return minusElement(element)
}

/**
 * Skips only the first element equal to the argument and copies the rest in order, so a missing
 * element yields an equal copy.
 */
public fun <T> kotlin.collections.Set<T>.minusElement(element: T): kotlin.collections.Set<T> {
    val result: kotlin.collections.LinkedHashSet<T> = kotlin.collections.LinkedHashSet<T>(kotlin.collections.mapCapacity(this.size))
    var removed: kotlin.Boolean = false
    for (item: T in this) {
        if (!removed && item == element) {
            removed = true
        } else {
            result.add(item)
        }
    }
    return result
}

@kotlin.internal.InlineOnly
public inline operator fun <T> kotlin.collections.Set<T>.plus(element: T): kotlin.collections.Set<T> {
    return plusElement(element)
}

/**
 * If the element is already present, add leaves the result unchanged, so it equals the receiver.
 */
public fun <T> kotlin.collections.Set<T>.plusElement(element: T): kotlin.collections.Set<T> {
    val result: kotlin.collections.LinkedHashSet<T> = kotlin.collections.LinkedHashSet<T>(kotlin.collections.mapCapacity(this.size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

public operator fun <T> kotlin.collections.Set<T>.plus(elements: kotlin.Array<out T>): kotlin.collections.Set<T> {
    val result: kotlin.collections.LinkedHashSet<T> = kotlin.collections.LinkedHashSet<T>(kotlin.collections.mapCapacity(this.size + elements.size))
    result.addAll(this)
    result.addAll(elements)
    return result
}

public operator fun <T> kotlin.collections.Set<T>.minus(elements: kotlin.Array<out T>): kotlin.collections.Set<T> {
    val result: kotlin.collections.LinkedHashSet<T> = kotlin.collections.LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}

public operator fun <T> kotlin.collections.Set<T>.plus(elements: kotlin.collections.Iterable<T>): kotlin.collections.Set<T> {
    // When the size of elements is unknown, capacity is guessed as twice the receiver's size; for
    // example, a 3-element set plus a 2-element list is sized for 5.
    val result: kotlin.collections.LinkedHashSet<T> = kotlin.collections.LinkedHashSet<T>(kotlin.collections.mapCapacity(kotlin.collections.collectionSizeOrNull(elements)?.let { it + this.size } ?: this.size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

public operator fun <T> kotlin.collections.Set<T>.minus(elements: kotlin.collections.Iterable<T>): kotlin.collections.Set<T> {
    val other: kotlin.collections.Collection<T> = kotlin.collections.collectionForSetOperation(elements, this)
    return if (other.isEmpty())
        this.toSet() 
    else if (other is kotlin.collections.Set<*>) {
        val result: kotlin.collections.MutableSet<T> = kotlin.collections.LinkedHashSet<T>()
        for (element: T in this) {
            if (!other.contains(element)) result.add(element)
        }
        result
    }
    else {
        val result: kotlin.collections.LinkedHashSet<T> = kotlin.collections.LinkedHashSet<T>(this)
        result.removeAll(other)
        result
    }
}

public operator fun <T> kotlin.collections.Set<T>.plus(elements: kotlin.sequences.Sequence<T>): kotlin.collections.Set<T> {
    // A sequence's length is unknown, so capacity assumes twice the receiver's size.
    val result: kotlin.collections.LinkedHashSet<T> = kotlin.collections.LinkedHashSet<T>(kotlin.collections.mapCapacity(this.size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

public operator fun <T> kotlin.collections.Set<T>.minus(elements: kotlin.sequences.Sequence<T>): kotlin.collections.Set<T> {
    val result: kotlin.collections.LinkedHashSet<T> = kotlin.collections.LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}
