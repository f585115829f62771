/*
 * Marks annotation classes as opt-in requirements; using their targets without opting in is a
 * compile error.
 */
package com.vivo.game.pluginframework

@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@Experimental(level = Experimental.Level.ERROR)
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@SinceKotlin("1.3")
annotation class ExperimentalOptInMarker
