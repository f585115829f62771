/*
 * Lets properties delegate to a map keyed by property name. Reads look up the name and cast the
 * value to the caller's type, and writes put the value under that name.
 */
package com.vivo.game.pluginframework

import com.vivo.game.plugin.MethodMarker
import kotlin.reflect.KProperty

/**
 * The stdlib Map.getValue throws NoSuchElementException for a missing name, and the cast is
 * unchecked.
 */
@MethodMarker
inline operator fun <V, V1 : V> Map<in String, V>.getValue(thisRef: Any?, property: KProperty<*>): V1
        = getValue(property.name) as V1

@MethodMarker
@JvmName(name = "getVar")
inline fun <V, V1 : V> Map<in String, V>.getVar(thisRef: Any?, property: KProperty<*>): V1
        = getValue(property.name) as V1

@MethodMarker
@Suppress("NOTHING_TO_INLINE")
inline operator fun <V> MutableMap<in String, in V>.setValue(thisRef: Any?, property: KProperty<*>, value: V) {
    put(property.name, value)
}
