/*
 * An annotation usable only on annotation classes and kept at runtime.
 */
package com.vivo.game.pluginframework

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
public annotation class MetaAnnotation
