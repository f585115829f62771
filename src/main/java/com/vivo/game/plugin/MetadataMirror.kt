/*
 * Declares a class annotation kept at runtime whose properties are read through one-letter JVM
 * getter names, with empty defaults and a version of 1.
 */
package com.vivo.game.plugin

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@SinceKotlin("1.3")
annotation class MetadataMirror(
    @get:JvmName("c") val className: String = "",
    @get:JvmName("f") val fileName: String = "",
    @get:JvmName("i") val intValues: IntArray = [],
    @get:JvmName("l") val lineNumbers: IntArray = [],
    @get:JvmName("m") val moduleName: String = "",
    @get:JvmName("n") val stringValues: Array<String> = [],
    @get:JvmName("s") val strings: Array<String> = [],
    @get:JvmName("v") val metadataVersion: Int = 1
)
