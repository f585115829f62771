/*
 * Answers package-manager questions for games from PackageRegistry, so callers see the engine's
 * install and not the device's. installedFor gates the per-user queries: a package counts only
 * when it is registered, its extras are PackageData, and that data says it is installed for the
 * user. Each ApplicationInfo handed out is a copy that inEngine rewrites to the engine's APK, data
 * and library paths, which leaves the registry's own info untouched.
 */
package com.vivo.game.pluginframework

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.content.pm.ResolveInfo
import com.vivo.game.plugin.ApfPackage
import com.vivo.game.plugin.PackageRegistry
import com.vivo.game.plugin.PathManager

/**
 * The engine's package manager for installed games: their application and package info with the
 * engine's paths, their activities that match an intent, and their dangerous permissions.
 */
class PackageManagerProxy private constructor() {
    companion object {
        private val instance = PackageManagerProxy()

        @JvmStatic
        fun getInstance(): PackageManagerProxy = instance
    }

    private fun installedFor(pkgName: String?, userId: Int): ApfPackage? {
        // A null name or an unregistered package ends here with null.
        val pkg = pkgName?.let { PackageRegistry.getPackage(it) } ?: return null
        val data = pkg.extras as? PackageData ?: return null
        return if (data.isInstalled(userId)) pkg else null
    }

    /**
     * Copies through the ApplicationInfo copy constructor before changing paths; sourceDir and
     * publicSourceDir both point at the stored base APK, and only the data directory depends on
     * the user.
     */
    private fun ApplicationInfo.inEngine(pkgName: String, userId: Int): ApplicationInfo = ApplicationInfo(this).also {
        val apk = PathManager.getBaseApkFile(pkgName).path
        it.sourceDir = apk
        it.publicSourceDir = apk
        it.dataDir = PathManager.getUserDataDirectory(userId, pkgName).path
        it.nativeLibraryDir = PathManager.getAppLibDirectory(pkgName).path
    }

    /** Null when the game is not installed for the user. */
    fun getApplicationInfo(pkgName: String?, flags: Int, userId: Int): ApplicationInfo? {
        val pkg = installedFor(pkgName, userId) ?: return null
        return pkg.applicationInfo?.inEngine(pkg.packageName, userId)
    }

    /** Read from the game's stored APK, with the engine's paths. */
    fun getPackageInfo(pkgName: String?, flags: Int, userId: Int): PackageInfo? {
        val pkg = installedFor(pkgName, userId) ?: return null
        val pm = AppGlobals.getApplication().packageManager
        // The PackageInfo is parsed from the stored APK with the caller's flags; the result is
        // null when the file can't be parsed.
        val info = pm.getPackageArchiveInfo(PathManager.getBaseApkFile(pkg.packageName).path, flags) ?: return null
        // The parsed applicationInfo is replaced by the registry's, rewritten with engine paths,
        // or null when the registry has none.
        info.applicationInfo = pkg.applicationInfo?.inEngine(pkg.packageName, userId)
        return info
    }

    /** The permissions the game requests whose protection is dangerous (its own or the system's). */
    fun getDangerousPermissions(pkgName: String?): Array<String> {
        // No per-user check is made here; a null or unregistered name gives an empty array.
        val pkg = pkgName?.let { PackageRegistry.getPackage(it) } ?: return emptyArray()
        val pm = AppGlobals.getApplication().packageManager
        // Each requested name is looked up first among the game's own declared permissions, then
        // among the system's; a name found in neither is dropped.
        return pkg.requestedPermissions.orEmpty().filter { name ->
            val info = pkg.permissions.orEmpty().firstOrNull { it.info.name == name }?.info
                ?: try {
                    pm.getPermissionInfo(name, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            info != null && info.protection == PermissionInfo.PROTECTION_DANGEROUS
        }.toTypedArray()
    }

    /** The user's games' activities whose filters match the intent. */
    fun query(intent: Intent, resolvedType: String?, flags: Int, userId: Int): List<ResolveInfo> {
        // The registry's values are copied under its class lock, so the filtering below runs on a
        // snapshot.
        val packages = synchronized(PackageRegistry::class.java) { PackageRegistry.packages.values.toList() }
        // An intent that names a package limits the search to that package.
        return packages.filter { intent.`package` == null || it.packageName == intent.`package` }
            .filter { installedFor(it.packageName, userId) != null }
            .flatMap { pkg -> pkg.activities.orEmpty().map { pkg to it } }
            .filter { (_, activity) ->
                intent.component?.className?.let { it == activity.className } ?: activity.intents.any {
                    // With an explicit component only the class name is compared; otherwise
                    // IntentFilter.match returns a negative code on no match, so >= 0 keeps the
                    // matches.
                    it.filter.match(intent.action, resolvedType, intent.scheme, intent.data, intent.categories, "") >= 0
                }
            }
            .map { (pkg, activity) ->
                ResolveInfo().apply {
                    // The ActivityInfo is copied, and its applicationInfo is set to the copy with
                    // engine paths.
                    activityInfo = ActivityInfo(activity.info).also { it.applicationInfo = pkg.applicationInfo?.inEngine(pkg.packageName, userId) }
                }
            }
    }
}
