/*
 * Abstract base joining java.util.AbstractList with Kotlin's MutableList; subclasses supply size,
 * add at an index, removeAt and set.
 */
package com.vivo.game.plugin

import java.util.AbstractList

@SinceKotlin("1.1")
abstract class AbstractMutableList<E> : AbstractList<E>(), MutableList<E> {
    abstract override val size: Int

    abstract override fun add(index: Int, element: E): Unit
    abstract override fun removeAt(index: Int): E
    abstract override fun set(index: Int, element: E): E
}
