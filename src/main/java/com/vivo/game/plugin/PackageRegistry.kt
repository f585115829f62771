/*
 * Keeps loaded ApfPackage objects by package name and keeps PackageManager2 in step with them.
 * Every method locks on the PackageRegistry class and holds that lock while calling ApkPatcher's
 * and PackageManager2's Locked methods.
 */
package com.vivo.game.plugin

import com.vivo.game.pluginframework.PackageData
import com.vivo.game.pluginframework.PackageManager2

object PackageRegistry {
    /**
     * Keeps insertion order. LinkedHashMap does no locking of its own.
     */
    @JvmField
    val packages: MutableMap<String, ApfPackage> = LinkedHashMap()

    /**
     * Returns the PackageData that addPackage stored in the package's extras. It returns null for
     * a null name, an unknown package or extras of another type.
     */
    @JvmStatic
    fun getPackageData(pkgName: String?): PackageData? {
        if (pkgName == null) {
            return null
        }
        synchronized(PackageRegistry::class.java) {
            return packages[pkgName]?.extras as? PackageData
        }
    }

    /**
     * Adds a package to the registry.
     */
    @JvmStatic
    fun addPackage(pkg: ApfPackage, ps: PackageData) {
        synchronized(PackageRegistry::class.java) {
            // This check runs before the map or the PackageData change, so if it throws, nothing
            // is registered.
            ApkPatcher.assertDexOptInfoLocked(ps, pkg)
            // Adding a name that is already present replaces the earlier package.
            packages[pkg.packageName] = pkg
            ps.versionCode = pkg.versionCode
            ps.versionName = pkg.versionName
            pkg.extras = ps
            PackageManager2.get().analyzePackageLocked(pkg)
        }
    }

    /**
     * Removes a package from the registry.
     */
    @JvmStatic
    fun removePackage(pkgName: String): ApfPackage? {
        synchronized(PackageRegistry::class.java) {
            PackageManager2.get().deletePackageLocked(pkgName)
            return packages.remove(pkgName)
        }
    }

    fun getPackageCount(): Int {
        synchronized(PackageRegistry::class.java) {
            return packages.size
        }
    }

    @JvmStatic
    fun getPackage(pkgName: String): ApfPackage? {
        synchronized(PackageRegistry::class.java) {
            return packages[pkgName]
        }
    }
}
