/*
 * Debug probe hooks for coroutine creation, resumption and suspension that do nothing; the
 * creation probe returns its continuation unchanged.
 */
package com.vivo.game.pluginframework

import kotlin.coroutines.Continuation

/**
 * Coroutine debug probes, no-op here.
 */
@SinceKotlin("1.3")
internal fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> = completion


@SinceKotlin("1.3")
internal fun probeCoroutineResumed(frame: Continuation<*>) {}

@SinceKotlin("1.3")
internal fun probeCoroutineSuspended(frame: Continuation<*>) {}
