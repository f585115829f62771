package com.vivo.game.plugin

import java.io.File

/**
 * Drops what an older copy of an APK left beside it: compiled dex output named after the APK.
 */
object FileCleaner {
    @JvmStatic
    fun clean(apk: File) {
        val base = apk.nameWithoutExtension
        apk.parentFile?.listFiles { f -> f.name.startsWith("$base.") && f.extension in setOf("odex", "vdex", "art", "prof") }
            ?.forEach { it.delete() }
    }
}
