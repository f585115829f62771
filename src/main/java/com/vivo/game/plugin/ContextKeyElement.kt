/*
 * A coroutine context key tied to a base key. tryCast narrows an element with the supplied
 * function. isKeyOf matches either this key or the top-level key, which is found by following
 * nested ContextKeyElement bases.
 */
package com.vivo.game.plugin

import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
@ExperimentalStdlibApi
internal abstract class ContextKeyElement<B : CoroutineContext.Element, E : B> constructor(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    internal fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)

    internal val topLevelKey: CoroutineContext.Key<*> = if (baseKey is ContextKeyElement<*, *>) baseKey.topLevelKey else baseKey

    fun isKeyOf(key: CoroutineContext.Key<*>): Boolean = key === this || topLevelKey === key
}
