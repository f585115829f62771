/*
 * Marks fields in source only; the annotation is dropped when compiling.
 */
package com.vivo.game.plugin

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
internal annotation class FieldMarker
