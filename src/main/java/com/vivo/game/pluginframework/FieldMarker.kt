/*
 * Source-only marker for fields, dropped at compile time and never visible to reflection.
 */
package com.vivo.game.pluginframework

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD
)
annotation class FieldMarker
