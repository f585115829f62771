/*
 * Read-write delegate contract: getValue comes from PropertyBase and setValue is added, so an
 * implementor can back a Kotlin var declared with by.
 */
package com.vivo.game.pluginframework

import kotlin.reflect.KProperty

interface PropertyAccessor<T, V> : PropertyBase<T, V> {
    public override operator fun getValue(thisRef: T, property: KProperty<*>): V
    public operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
