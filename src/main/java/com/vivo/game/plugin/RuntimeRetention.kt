package com.vivo.game.plugin

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * The annotation with given value as the [annotation retention][java.lang.annotation.Retention]
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeRetention(val value: AnnotationRetention = AnnotationRetention.RUNTIME)
