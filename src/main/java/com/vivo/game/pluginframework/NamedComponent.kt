/*
 * A class annotation kept at run time, holding one string value that reflection can read.
 */
package com.vivo.game.pluginframework

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NamedComponent(val value: String)
