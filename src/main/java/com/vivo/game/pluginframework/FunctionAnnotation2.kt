/*
 * Documented marker annotation for functions and constructors, stored in class files but invisible
 * to runtime reflection.
 */
package com.vivo.game.pluginframework

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class FunctionAnnotation2 {
}
