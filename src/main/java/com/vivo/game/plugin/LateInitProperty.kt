/*
 * Property delegate that holds a non-null value and throws IllegalStateException naming the
 * property if it is read before the first set. Later sets overwrite the value, and it cannot be
 * cleared.
 */
package com.vivo.game.plugin

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LateInitProperty<T : Any> : ReadWriteProperty<Any?, T> {

    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: kotlin.error("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

}
