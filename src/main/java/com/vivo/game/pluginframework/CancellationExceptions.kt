@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.game.pluginframework

import java.util.concurrent.CancellationException

/**
 * Creates a cancellation exception that was caused by the specified [cause] and has the specified message.
 */
@SinceKotlin("1.4")
@kotlin.internal.InlineOnly
public inline fun createCancellationException(message: String, cause: Throwable?): CancellationException = CancellationException(message).also { it.initCause(cause) }

/**
 * Creates a cancellation exception that was caused by the specified [cause].
 */
@SinceKotlin("1.4")
@kotlin.internal.InlineOnly
public inline fun createCancellationException(cause: Throwable?): CancellationException = CancellationException(cause?.toString()).also { it.initCause(cause) }
