/*
 * Marker annotation stored in compiled output yet invisible to runtime reflection.
 */
package com.vivo.game.pluginframework

@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.2")
annotation class ExperimentalMarker
