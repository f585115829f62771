package com.vivo.game.plugin

/**
 * Marker for value parameters, kept in the binary but not visible at runtime.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.2")
annotation class ParameterAnnotation
