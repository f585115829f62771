/*
 * Annotation kept in compiled class files but not visible through reflection.
 */
package com.vivo.game.plugin

@SinceKotlin("1.2")
@Retention(AnnotationRetention.BINARY)
annotation class BinaryMarker
