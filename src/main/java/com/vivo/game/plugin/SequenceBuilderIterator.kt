/*
 * Drives a suspending sequence builder as an Iterator. yield and yieldAll store the next value or
 * a delegate iterator, set the state and suspend, saving their continuation in nextStep. hasNext
 * resumes nextStep whenever nothing is buffered, and next hands out what is buffered. nextStep
 * must already hold the builder's start continuation before the first hasNext call. When the
 * builder body finishes, resumeWith marks the iterator done; if the body throws, the exception
 * propagates out of hasNext.
 */
package com.vivo.game.plugin

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

// iterator states
private const val State_NotReady = 0
/**
 * The Many states refer to a delegate iterator from yieldAll whose next element is unknown or
 * known to exist. Ready means nextValue holds one yielded value.
 */
private const val State_ManyNotReady = 1
private const val State_ManyReady = 2
private const val State_Ready = 3
private const val State_Done = 4
private const val State_Failed = 5

class SequenceBuilderIterator<T> : SequenceScope<T>(), Iterator<T>, Continuation<Unit> {
    private var state = State_NotReady
    private var nextValue: T? = null
    private var nextIterator: Iterator<T>? = null
    var nextStep: Continuation<Unit>? = null

    override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                // NotReady falls through to resume the builder, and so does ManyNotReady once its
                // delegate is exhausted.
                State_NotReady -> {}
                State_ManyNotReady ->
                    if (nextIterator!!.hasNext()) {
                        state = State_ManyReady
                        return true
                    } else {
                        nextIterator = null
                    }
                State_ManyReady, State_Ready -> return true
                State_Done -> return false
                else -> throw exceptionForState()
            }
            // The state is set to Failed before resuming, so if the builder throws, later calls
            // report that the iterator has failed. A yield or normal completion overwrites it.
            state = State_Failed
            val step = nextStep!!
            // nextStep is cleared before resuming, so a later loop pass cannot resume the same
            // continuation a second time.
            nextStep = null
            step.resume(Unit)
        }
    }

    override fun next(): T {
        when (state) {
            // With nothing buffered, nextOrThrow runs hasNext to advance the builder and then
            // re-enters next.
            State_NotReady, State_ManyNotReady -> return nextOrThrow()
            State_ManyReady -> {
                state = State_ManyNotReady
                return nextIterator!!.next()
            }
            State_Ready -> {
                state = State_NotReady
                @Suppress("UNCHECKED_CAST")
                val result = nextValue as T
                // nextValue is cleared after hand-out, so the iterator keeps no reference to the
                // returned element.
                nextValue = null
                return result
            }
            else -> throw exceptionForState()
        }
    }

    private fun nextOrThrow(): T {
        if (!hasNext()) throw NoSuchElementException()
        return next()
    }

    private fun exceptionForState(): Throwable =
        when (state) {
            State_Done -> NoSuchElementException()
            State_Failed -> IllegalStateException("Iterator has failed.")
            else -> IllegalStateException("Unexpected state of the iterator: $state")
        }

    override suspend fun yield(value: T) {
        nextValue = value
        state = State_Ready
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    override suspend fun yieldAll(iterator: Iterator<T>) {
        // An empty iterator returns without suspending, so the builder continues straight to its
        // next statement.
        if (!iterator.hasNext()) return
        nextIterator = iterator
        state = State_ManyReady
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    override fun resumeWith(result: Result<Unit>) {
        // getOrThrow rethrows a builder failure to whoever resumed it and leaves the state at
        // Failed.
        result.getOrThrow()
        state = State_Done
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
