/*
 * Rewrites the sourceDir or nativeLibraryDir path of an ApplicationInfo in place. A null info or
 * null path is left as it is.
 */
package com.vivo.game.pluginframework

import android.content.pm.ApplicationInfo

object AppInfoPathFixer {
    fun fixSourceDir(info: ApplicationInfo?) {
        info?.sourceDir = replaceUserPath(info?.sourceDir)
    }

    fun fixNativeLibraryDir(info: ApplicationInfo?) {
        info?.nativeLibraryDir = replaceUserPath(info?.nativeLibraryDir)
    }

    private fun replaceUserPath(path: String?): String? {
        // Each occurrence is replaced, case-sensitively: "/data/user/0/pkg/lib" becomes
        // "/data/data/pkg/lib".
        return path?.replace("user/0", "data", ignoreCase = false)
    }
}
