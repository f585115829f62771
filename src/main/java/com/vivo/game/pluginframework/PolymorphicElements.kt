/*
 * Extension helpers let one coroutine context element answer get and minus lookups for a key,
 * including a ContextKey, whose isSubKey relation to the element's own key decides the match
 * instead of plain identity.
 */
package com.vivo.game.pluginframework

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 通过Key与其子key的关系来获取子Element。
 */
@SinceKotlin("1.3")
@Suppress("UNCHECKED_CAST")
public fun <E : CoroutineContext.Element> CoroutineContext.Element.getPolymorphicElement(
    key: CoroutineContext.Key<E>
): E? {
    return when (key) {
        is ContextKey<*> -> {
            // Both steps must pass: isSubKey accepts this element's key, then tryCast must give a
            // value of type E, otherwise null.
            if (key.isSubKey(this.key)) {
                key.tryCast(this) as? E
            } else {
                null
            };
        }
        else -> if (this.key === key) this as E else null
    }
}

/**
 * 通过Key与其子key的关系来减少释放一个子Element。
 */
@SinceKotlin("1.3")
public fun CoroutineContext.Element.minusPolymorphicKey(key: CoroutineContext.Key<*>): CoroutineContext {
    val context = this
    return when (key) {
        is ContextKey<*> -> {
            // A single element is a whole context, so removing it leaves EmptyCoroutineContext; if
            // the key does not match, the element is returned as is.
            if (key.isSubKey(this.key) && key.tryCast(this) != null) {
                EmptyCoroutineContext
            } else {
                context
            };
        }
        else -> return if (this.key === key) EmptyCoroutineContext else context
    }
}
