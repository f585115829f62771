/*
 * Declares a function-level marker annotation, kept in class files but not visible through
 * reflection.
 */
package com.vivo.game.pluginframework

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class FunctionAnnotation
