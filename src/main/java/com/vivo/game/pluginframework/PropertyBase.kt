/*
 * Fun interface, so a lambda mapping a receiver and property metadata to a value can implement it.
 */
package com.vivo.game.pluginframework

import kotlin.reflect.KProperty

public fun interface PropertyBase<T, V> {
    public fun getValue(thisRef: T, property: KProperty<*>): V
}
