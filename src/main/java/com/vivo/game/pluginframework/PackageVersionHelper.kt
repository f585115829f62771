/*
 * Reads an installed package's versionCode through the application's PackageManager, giving -1
 * when the name is null, the application or package info is null, or the lookup throws.
 */
package com.vivo.game.pluginframework

object PackageVersionHelper {
    fun getCurrentVersionCode(): Int {
        return getVersionCode(AppGlobals.getApplication()?.packageName)
    }


    fun getVersionCode(packageName: String?): Int {
        var versionCode = -1
        if (packageName != null) {
            try {
                versionCode = AppGlobals.getApplication()?.packageManager
                    ?.getPackageInfo(packageName, 0)
                    ?.versionCode ?: -1
            } catch (e: Exception) {
                // lookup failures leave the version at -1
            }
        }
        return versionCode
    }
}
