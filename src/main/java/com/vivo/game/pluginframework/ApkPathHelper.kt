package com.vivo.game.pluginframework

import android.content.pm.PackageManager
import com.vivo.game.plugin.PathManager

object ApkPathHelper {
    /** appMode 1 runs the system's copy of the APK; any other mode the engine's own. */
    @JvmStatic
    fun getApkPath(appMode: Int, pkgName: String?): String? {
        if (appMode != 1) {
            return PathManager.getBaseApkFile(pkgName).path
        }
        return try {
            AppGlobals.getApplication().packageManager.getApplicationInfo(pkgName ?: return null, 0).publicSourceDir
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
