/*
 * Serves package queries for the engine's games by passing each call, with its arguments
 * unchanged, to PackageManagerProxy's instance and returning its answer. The companion keeps one
 * service object. systemReady creates it if none exists yet, and get returns it, creating one on
 * first use.
 */
package com.vivo.game.pluginframework

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

/** The "package" service: answers for the engine's installed games. */
class PluginPackageManagerService private constructor() : IPackageService.Stub() {
    companion object {
        @Volatile
        private var instance: PluginPackageManagerService? = null

        @JvmStatic
        fun systemReady() {
            if (instance == null) {
                instance = PluginPackageManagerService()
            }
        }

        @JvmStatic
        fun get(): PluginPackageManagerService = instance ?: PluginPackageManagerService().also { instance = it }
    }

    override fun getApplicationInfo(pkgName: String?, flags: Int, userId: Int): ApplicationInfo? =
        PackageManagerProxy.getInstance().getApplicationInfo(pkgName, flags, userId)

    override fun getPackageInfo(pkgName: String?, flags: Int, userId: Int): PackageInfo? =
        PackageManagerProxy.getInstance().getPackageInfo(pkgName, flags, userId)

    /**
     * Returns the proxy's array as it is, with no filtering here.
     */
    override fun getDangerousPermissions(pkgName: String?): Array<String> =
        PackageManagerProxy.getInstance().getDangerousPermissions(pkgName)
}
