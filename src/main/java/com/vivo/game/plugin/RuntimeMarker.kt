/*
 * Declares an annotation for functions and properties that is retained at runtime, so reflection
 * can detect it.
 */
package com.vivo.game.plugin

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
@SinceKotlin("1.2")
annotation class RuntimeMarker
