/*
 * Documented annotation applicable to type usages, carrying no values.
 */
package com.vivo.game.pluginframework

@Target(AnnotationTarget.TYPE)
@MustBeDocumented
annotation class TypeAnnotation2
