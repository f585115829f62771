/*
 * Keeps parsed plugin packages in a map keyed by package name, guarding every access with a lock
 * on the PackageCache class object. Adding a package links it to its PackageData and registers it
 * with PackageManager2; removing it unregisters it there.
 */
package com.vivo.game.pluginframework

import kotlin.jvm.JvmStatic

/**
 * @Des 管理已经解析完成的包
 */
object PackageCache {
    // 所有插件包列表
    @JvmField
    val packages = mutableMapOf<String,ApfPackage>()
    @JvmStatic
    fun addPackage(pkg: ApfPackage,ps: PackageData){
        synchronized(PackageCache::class.java){
            PackageSettingsRegistry.initPackageData(ps,pkg)
            packages[pkg.packageName]=pkg
            ps.versionCode = pkg.versionCode
            ps.versionName = pkg.versionName
            // findPackageData reads this link back, returning null if extras is not a PackageData.
            pkg.extras = ps
            PackageManager2.get().analyzePackageLocked(pkg)
        }
    }
    @JvmStatic
    fun findPackageData(packageName: String?): PackageData?{
        // A null name returns null without taking the lock.
        packageName?.let {
            synchronized(PackageCache::class.java){
                return packages[it]?.extras as? PackageData
            }
        }
        return null
    }
    @JvmStatic
    fun findPackage(pkgName: String): ApfPackage?{
        synchronized(PackageCache::class.java){
            return packages[pkgName]
        }
    }
    @JvmStatic
    fun removePackage(pkgName: String): ApfPackage?{
        synchronized(PackageCache::class.java){
            // Runs under the same class lock as addPackage.
            PackageManager2.get().deletePackageLocked(pkgName)
            return packages.remove(pkgName)
        }
    }
    fun getPackageCount(): Int{
        synchronized(PackageCache::class.java){
            return packages.size
        }
    }
}
