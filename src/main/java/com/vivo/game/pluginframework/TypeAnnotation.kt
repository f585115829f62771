/*
 * Annotation for type uses, kept in class files but invisible to reflection.
 */
package com.vivo.game.pluginframework

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(value = AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
internal annotation class TypeAnnotation
