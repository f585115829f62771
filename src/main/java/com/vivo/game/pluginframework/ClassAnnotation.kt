/*
 * Declares a class-level marker annotation, kept in class files but hidden from runtime
 * reflection.
 */
package com.vivo.game.pluginframework

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@SinceKotlin("1.3")
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ClassAnnotation
