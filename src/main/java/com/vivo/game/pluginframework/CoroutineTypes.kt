package com.vivo.game.pluginframework

/**
 * Returns [rm] cast to a transformer whose result type is the non-null [Any].
 */
@SinceVersion(version = "1.2")
@PublishedFunctionApi
inline fun <R> asCoroutine(
    rm: Transformer<Continuation<R>, Any?>
): Transformer<Continuation<R>, Any> =
    rm as Transformer<Continuation<R>, Any>
