/*
 * Base for mutable collections built on java.util.AbstractCollection, where each subclass must
 * supply size and add.
 */
package com.vivo.game.pluginframework

import java.util.AbstractCollection

@SinceKotlin("1.1")
abstract class AbstractSizedCollection<T> : AbstractCollection<T>(), MutableCollection<T> {

    abstract override fun add(element: T): Boolean

    abstract override val size: Int
}
