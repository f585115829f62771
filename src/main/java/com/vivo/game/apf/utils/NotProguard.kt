/*
 * Defines a marker annotation with no members, for declarations and files.
 */
package com.vivo.game.apf.utils

@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FILE,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.FIELD,
)
/**
 * BINARY keeps it in class files but hides it from reflection.
 */
@Retention(AnnotationRetention.BINARY)
annotation class NotProguard
