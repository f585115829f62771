/*
 * Annotation for value parameters, kept in compiled class files but invisible to reflection,
 * available since Kotlin 1.2.
 */
package com.vivo.game.pluginframework

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.VALUE_PARAMETER)
@SinceKotlin("1.2")
public annotation class ParameterMarker
