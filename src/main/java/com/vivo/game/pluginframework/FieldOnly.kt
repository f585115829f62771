/*
 * Field-only marker annotation, kept in binaries but invisible to reflection.
 */
package com.vivo.game.pluginframework

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class FieldOnly
