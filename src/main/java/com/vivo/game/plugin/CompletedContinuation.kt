/*
 * Singleton continuation for an already finished coroutine: reading its context or resuming it
 * throws IllegalStateException through error.
 */
package com.vivo.game.plugin

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object CompletedContinuation : Continuation<Any> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any>): Unit = error("This continuation is already complete")

    override fun toString(): String = "This continuation is already complete"
}
