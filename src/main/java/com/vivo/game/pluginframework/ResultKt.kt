@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.game.pluginframework

import kotlin.internal.InlineOnly

/**
 * Creates the failure value holding the given [exception].
 */
@PublishedApi
@SinceKotlin("1.3")
internal fun failure(exception: Throwable): Any =
    Result.Failure(exception)

/**
 * Throws exception if the result is failure.
 */
@PublishedApi
@SinceKotlin("1.3")
internal fun Result<*>.throwOnFailure() {
    // Failure is detected by the type of value, so a success never throws here.
    if (value is Result.Failure) throw (value as Result.Failure).exception
}

/**
 * Returns the encapsulated value if this instance represents [success][Result.isSuccess] or throws the encapsulated exception
 * if it is [failure][Result.isFailure].
 *
 * This function is shortcut for `getOrElse { throw it }` (see [getOrElse]).
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <T> Result<T>.getOrThrow(): T {
    // Inline-only bodies are copied into callers, so a change here reaches a caller only after
    // that caller is recompiled.
    throwOnFailure()
    // The cast is unchecked; it holds only because a failure has already thrown on the line above.
    return value as T
}

/**
 * Returns the encapsulated value if this instance represents [success][Result.isSuccess] or the
 * [defaultValue] if it is [failure][Result.isFailure].
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <R, T : R> Result<T>.getOrDefault(defaultValue: R): R {
    // The default is returned for any failure, and the exception is dropped.
    return if (isFailure) defaultValue else value as T
}

/**
 * Returns the encapsulated value if this instance represents [success][Result.isSuccess] or the
 * result of [onFailure] function for the encapsulated [Throwable] exception if it is [failure][Result.isFailure].
 *
 * Note, that this function rethrows any [Throwable] exception thrown by [onFailure] function.
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <R, T : R> Result<T>.getOrElse(onFailure: (exception: Throwable) -> R): R {
    return when (val exception = exceptionOrNull()) {
        // A null exception is the success case.
        null -> value as T
        else -> onFailure(exception)
    }
}

/**
 * Folds the encapsulated value into a value by applying [onSuccess] if encapsulated value is success
 * or [onFailure] function if it is failure.
 *
 * Note, that this function rethrows any [Throwable] exception thrown by `onSuccess` or by `onFailure` function.
 *
 * This function is a shortcut for `runCatching { ... }.fold({...}, {...})`.
 */
@SinceKotlin("1.3")
@InlineOnly
public inline fun <R, T> Result<T>.fold(
    onSuccess: (value: T) -> R,
    onFailure: (exception: Throwable) -> R
): R {
    // Exactly one of the two lambdas runs, and whatever it throws propagates.
    return when (val exception = exceptionOrNull()) {
        null -> onSuccess(value as T)
        else -> onFailure(exception)
    }
}

// -- extensions ---

/**
 * Calls the specified function [block] and returns its encapsulated result if invocation was successful,
 * catching and encapsulating any throwable exception that was thrown.
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <R> runCatching(block: () -> R): Result<R> {
    // Catches every Throwable, Errors included, not just Exceptions.
    return try {
        Result.success(block())
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

/**
 * Calls the specified function [block] with `this` value as its receiver and returns its encapsulated result
 * if invocation was successful, catching and encapsulating any throwable exception that was thrown.
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <T, R> T.runCatching(block: T.() -> R): Result<R> {
    // Works like runCatching, but with this as the block's receiver.
    return try {
        Result.success(block())
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

// -- transformers ---

/**
 * Returns the encapsulated result of the given [transform] function applied to encapsulated value
 * if this instance represents [success][Result.isSuccess] or the
 * original encapsulated [Throwable] exception if it is [failure][Result.isFailure].

 * Note, that this function rethrows any [Throwable] exception thrown by [transform] function.
 * See [mapCatching] for an alternative that encapsulates exceptions.
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <R, T> Result<T>.map(transform: (value: T) -> R): Result<R> {
    // A failure is rewrapped with the same value; transform does not run, and exceptions that
    // transform throws are not caught.
    return when {
        isSuccess -> Result.success(transform(value as T))
        else -> Result(value)
    }
}

/**
 * Returns the encapsulated result of the given [transform] function applied to encapsulated [Throwable] exception
 * if this instance represents [failure][Result.isFailure] or the
 * original encapsulated value if it is [success][Result.isSuccess].
 *
 * Note, that this function rethrows any [Throwable] exception thrown by [transform] function.
 * See [recoverCatching] for an alternative that encapsulates exceptions.
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <R, T : R> Result<T>.recover(transform: (exception: Throwable) -> R): Result<R> {
    // A success returns this same instance rather than a new Result.
    return when (val exception = exceptionOrNull()) {
        null -> this
        else -> Result.success(transform(exception))
    }
}

/**
 * Returns the encapsulated result of the given [transform] function applied to encapsulated value
 * if this instance represents [success][Result.isSuccess] or the
 * original encapsulated [Throwable] exception if it is [failure][Result.isFailure].
 *
 * This function catches any [Throwable] exception thrown by [transform] function and encapsulates it as a failure.
 * See [map] for an alternative that rethrows exceptions from `transform` function.
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <R, T> Result<T>.mapCatching(transform: (value: T) -> R): Result<R> {
    return when {
        // Only the transform call is guarded; a failure passes through untouched.
        isSuccess -> runCatching { transform(value as T) }
        else -> Result(value)
    }
}

/**
 * Returns the encapsulated result of the given [transform] function applied to encapsulated [Throwable] exception
 * if this instance represents [failure][Result.isFailure] or the
 * original encapsulated value if it is [success][Result.isSuccess].
 *
 * This function catches any [Throwable] exception thrown by [transform] function and encapsulates it as a failure.
 * See [recover] for an alternative that rethrows exceptions.
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <R, T : R> Result<T>.recoverCatching(transform: (exception: Throwable) -> R): Result<R> {
    // Exceptions from transform become a new failure instead of propagating.
    return when (val exception = exceptionOrNull()) {
        null -> this
        else -> runCatching { transform(exception) }
    }
}

// -- "peek" operations for observing state ---

/**
 * Performs the given [action] on the encapsulated [Throwable] exception if this instance represents [failure][Result.isFailure].
 * Returns the original `Result` unchanged.
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <T> Result<T>.onFailure(action: (exception: Throwable) -> Unit): Result<T> {
    // The action runs at most once and only on failure; the receiver is returned as is.
    exceptionOrNull()?.let { action(it) }
    return this
}

/**
 * Performs the given [action] on the encapsulated value if this instance represents [success][Result.isSuccess].
 * Returns the original `Result` unchanged.
 */
@SinceKotlin("1.3")
@InlineOnly
inline fun <T> Result<T>.onSuccess(action: (value: T) -> Unit): Result<T> {
    // Exceptions from action propagate; the receiver is returned so calls can be chained.
    if (isSuccess) action(value as T)
    return this
}
