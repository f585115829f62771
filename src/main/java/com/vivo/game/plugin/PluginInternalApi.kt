/*
 * Marker annotation for classes, kept at runtime so reflection can see it.
 */
package com.vivo.game.plugin

import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@SinceKotlin("1.4")
annotation class PluginInternalApi
