/*
 * Reports whether an installed app's APK at sourceDir holds a zip entry whose name contains
 * DexHelper.so or SecShell.so.
 */
package com.vivo.game.pluginframework

import android.content.pm.ApplicationInfo
import java.io.IOException
import java.util.zip.ZipFile

object PackerDetector {
    /**
     * The APK may be opened twice, once per name; the second scan runs only when the first finds
     * no match.
     */
    fun isPacked(info: ApplicationInfo?): Boolean {
        return containsEntry(info, "DexHelper.so") || containsEntry(
            info,
            "SecShell.so"
        )
    }

    /**
     * Returns false for a null info or name, when opening or reading the zip throws IOException,
     * and when no entry name contains cond as a substring; any entry path ending in the name
     * matches.
     */
    private fun containsEntry(info: ApplicationInfo?, cond: String?): Boolean {
        var result = false
        if (info != null && cond != null) {
            try {
                // use closes the zip on every exit, including the early return and the break.
                ZipFile(info.sourceDir).use { zipFile ->
                    val entries = zipFile.entries()
                    if (entries == null) {
                        return false
                    }
                    while (entries.hasMoreElements()) {
                        val entry = entries.nextElement()
                        if (entry == null) {
                            continue
                        }
                        val name = entry.name ?: continue
                        if (name.contains(cond)) {
                            result = true
                            break
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }
}
