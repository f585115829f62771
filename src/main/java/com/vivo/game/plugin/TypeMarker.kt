package com.vivo.game.plugin

/**
 * Marker annotation applied to types.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class TypeMarker
