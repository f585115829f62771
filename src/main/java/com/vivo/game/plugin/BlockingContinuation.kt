/*
 * Lets a thread block until a coroutine using this continuation finishes. resumeWith stores the
 * Result and wakes waiters on this object's monitor, and awaitResult waits on that same monitor
 * until a result is present, then returns it or rethrows its failure.
 */
package com.vivo.game.plugin

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class BlockingContinuation : Continuation<Unit> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
    var result: Result<Unit>? = null

    override fun resumeWith(result: Result<Unit>) = synchronized(this) {
        this.result = result
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        (this as Object).notifyAll()
    }

    fun awaitResult(): Unit =
        synchronized(this) {
            // The loop checks result again after every wake-up, so a spurious wake-up just waits
            // again.
            while (true) {
                when (val result = this.result) {
                    null -> @Suppress(
                        "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
                        "BLOCKING_CALL_INSIDE_SYNCHRONIZED_REGION"
                    ) (this as Object).wait()

                    else -> return result.getOrThrow() // throw up failure
                }
            }
        }
}
