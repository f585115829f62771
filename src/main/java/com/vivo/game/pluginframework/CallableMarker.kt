package com.vivo.game.pluginframework

/**
 * Marker annotation for functions and properties.
 */
@SinceKotlin("1.2")
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class CallableMarker
