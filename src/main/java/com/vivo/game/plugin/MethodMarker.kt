/*
 * Marks functions and properties; kept in compiled classes but not visible to reflection.
 */
package com.vivo.game.plugin

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class MethodMarker()
