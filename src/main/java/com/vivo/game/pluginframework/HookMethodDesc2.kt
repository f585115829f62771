package com.vivo.game.pluginframework

/**
 * Marker annotation for functions and properties, stored in class files but not visible to runtime
 * reflection.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class HookMethodDesc2()
