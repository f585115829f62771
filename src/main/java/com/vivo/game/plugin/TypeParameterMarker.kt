/*
 * Marks type parameters and is kept in compiled classes but is not visible through reflection.
 */
package com.vivo.game.plugin

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE_PARAMETER)
public annotation class TypeParameterMarker
