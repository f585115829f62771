/*
 * Annotation for functions only, stored in compiled class files but not visible to runtime
 * reflection.
 */
package com.vivo.game.pluginframework

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
@ExperimentalMarker
@SinceKotlin("1.4")
annotation class FunctionMarker
