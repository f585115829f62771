/*
 * Reports whether an app's APK has an entry whose name contains either of two library names,
 * scanning the zip at ApplicationInfo.sourceDir; a null input or an IOException yields false.
 */
package com.vivo.game.plugin

import android.content.pm.ApplicationInfo
import java.io.IOException
import java.util.zip.ZipFile

object PackerDetector {
    /**
     * 检测是否被加固
     */
    fun isPacked(info: ApplicationInfo?): Boolean {
        // Short-circuits, so the APK is reopened and rescanned for the second name only when the
        // first is absent.
        return hasEntryContaining(info, "DexHelper.so")
                || hasEntryContaining(info, "SecShell.so")
    }

    /**
     * APK 中是否存在包含该关键字的条目
     */
    private fun hasEntryContaining(info: ApplicationInfo?, keyword: String?): Boolean {
        if (info == null || keyword == null) return false
        try {
            // use closes the zip on every exit, including the early return true.
            ZipFile(info.sourceDir).use { zip ->
                val entries = zip.entries()
                if (entries == null) return false

                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    if (entry != null) {
                        val name = entry.name ?: continue
                        // This is a substring match, so the name matches under any directory
                        // inside the APK.
                        if (name.contains(keyword)) return true
                    }
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }
}
