/*
 * Runtime-retained class annotation holding integer arrays, string arrays, a kind, a package name
 * and extra fields. Reflection sees the short JVM getter names set on each member.
 */
package com.vivo.game.plugin

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class MetadataInfo(
    @get:JvmName("bv") val binaryVersion: IntArray = [],
    @get:JvmName("d1") val dataStrings: Array<String> = [],
    @get:JvmName("d2") val dataNames: Array<String> = [],
    @get:JvmName("k") val kind: Int = 1,
    @get:JvmName("mv") val metadataVersion: IntArray = [],
    @get:JvmName("pn") val packageName: String = "",
    @get:JvmName("xi") val extraInt: Int = 0,
    @get:JvmName("xs") val extraString: String = ""
)
