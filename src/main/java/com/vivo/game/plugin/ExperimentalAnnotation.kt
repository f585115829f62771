/*
 * Source-only marker for functions and property accessors, kept in generated docs.
 */
package com.vivo.game.plugin

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.SOURCE)
public annotation class ExperimentalAnnotation
