package com.vivo.game.plugin

import java.util.concurrent.atomic.AtomicReference

/**
 * A wrapper for a [Sequence] that ensures that the underlying sequence can be enumerated at most once.
 *
 * If the sequence is enumerated more than once, the `iterator()` method will throw [IllegalStateException].
 */
internal class ConstrainedOnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet makes the check atomic: of several concurrent callers, exactly one receives
        // the sequence.
        val sequence = sequenceRef.getAndSet(null)
        if (sequence != null) {
            return sequence.iterator()
        } else {
            throw IllegalStateException("This sequence can be consumed only once.")
        }
    }
}
