/*
 * Marker annotation for properties, kept only in source, not compiled output.
 */
package com.vivo.game.pluginframework

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class PropertyAnnotation
