/*
 * Abstract value emitter whose @RestrictsSuspension limits suspending calls in its scope to its
 * own members and extensions. The iterable and sequence overloads both funnel into
 * emitAll(Iterator).
 */
package com.vivo.game.plugin

import kotlin.coroutines.RestrictsSuspension

@SinceKotlin("1.3")
@RestrictsSuspension
public abstract class FlowCollector<in T> {
    public abstract suspend fun emit(value: T)

    public abstract suspend fun emitAll(iterator: Iterator<T>)

    public suspend fun emitAll(iterable: Iterable<T>) {
        // An empty Collection returns without asking for an iterator. Other iterables always go
        // through one.
        if (iterable is Collection<*> && iterable.isEmpty()) {
            return
        }
        emitAll(iterable.iterator())
    }

    public suspend fun emitAll(sequence: Sequence<T>) {
        emitAll(sequence.iterator())
    }
}
