/*
 * Documented marker for functions and property accessors, discarded after compilation.
 */
package com.vivo.game.pluginframework

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.SOURCE)
annotation class MethodAnnotation
