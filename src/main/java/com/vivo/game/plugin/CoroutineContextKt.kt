/*
 * Looks up and removes one coroutine context element by polymorphic key. A ContextKeyElement key
 * matches when it accepts this element's key and its cast succeeds, while any other key must be
 * identical to the element's key.
 */
package com.vivo.game.plugin

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

@SinceKotlin("1.3")
@ExperimentalStdlibApi
public fun <E : Element> Element.getPolymorphicElement(key: Key<E>): E? =
    if (key is ContextKeyElement<*, *>) {
        @Suppress("UNCHECKED_CAST")
        if (key.isKeyOf(this.key)) key.tryCast(this) as? E else null
    } else {
        @Suppress("UNCHECKED_CAST")
        if (this.key === key) this as E else null
    }

@SinceKotlin("1.3")
@ExperimentalStdlibApi
public fun Element.minusPolymorphicKey(key: Key<*>): CoroutineContext =
    if (key is ContextKeyElement<*, *>) {
        // Removal needs both the key match and a non-null cast, so an element that tryCast rejects
        // stays in the context.
        if (key.isKeyOf(this.key) && key.tryCast(this) != null) {
            EmptyCoroutineContext
        } else {
            this
        }
    } else {
        if (this.key === key) EmptyCoroutineContext else this
    }
