/*
 * Base for mutable sets built on java.util.AbstractSet: subclasses must supply add, size and
 * iterator.
 */
package com.vivo.game.pluginframework

import java.util.AbstractSet

@SinceKotlin("1.1")
abstract class SizedSet<E> : AbstractSet<E>(), Set<E> {
    abstract override fun add(element: E): Boolean
    abstract override val size: Int
}
