@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.game.pluginframework

import kotlin.InitializedLazyImpl
import kotlin.reflect.KProperty

/**
 * Creates a new instance of the [Lazy] that is already initialized with the specified [value].
 */
public fun <T> lazyOf(value: T): kotlin.Lazy<T> = InitializedLazyImpl(value)

/**
 * Lets a [Lazy] serve as a property delegate.
 */
public inline operator fun <T> Lazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value
