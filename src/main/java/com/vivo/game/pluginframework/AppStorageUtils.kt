/*
 * Reports an installed package's storage use through callbacks, each called once on the calling
 * thread with a success flag and a result or null. getPkgStorageSize asks StorageStatsManager for
 * the package's cache, data and app bytes. getPkgSize walks the APK path and the data folder and
 * sums their file lengths.
 */
package com.vivo.game.pluginframework

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import androidx.annotation.RequiresApi
import java.io.File

/** How much storage an app takes. */
object AppStorageUtils {

    class PkgStorageSize(val cacheSize: Long, val dataSize: Long, val appSize: Long)

    fun interface StorageSizeCallback {
        fun onResult(success: Boolean, result: PkgStorageSize?)
    }

    fun interface SizeCallback {
        fun onResult(success: Boolean, result: Long?)
    }

    /** From the system's storage statistics (Android O on). */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getPkgStorageSize(context: Context, pkgName: String, callback: StorageSizeCallback) {
        // Any exception, including an unknown package name, ends in onResult(false, null).
        try {
            val manager = context.getSystemService(StorageStatsManager::class.java)
            val uuid = context.packageManager.getApplicationInfo(pkgName, 0).storageUuid
            val stats = manager.queryStatsForPackage(uuid, pkgName, Process.myUserHandle())
            callback.onResult(true, PkgStorageSize(stats.cacheBytes, stats.dataBytes, stats.appBytes))
        } catch (e: Exception) {
            callback.onResult(false, null)
        }
    }

    /** Before Android O: the APK and the data folder's files, added up. */
    fun getPkgSize(context: Context, pkgName: String, callback: SizeCallback) {
        try {
            val info = context.packageManager.getApplicationInfo(pkgName, 0)
            // Each path is walked recursively and only regular files count, so a 5 MB APK plus 2
            // MB of data files reports 7 MB. Only NameNotFoundException is caught here.
            val size = listOf(info.sourceDir, info.dataDir).sumOf { path ->
                File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }
            }
            callback.onResult(true, size)
        } catch (e: PackageManager.NameNotFoundException) {
            callback.onResult(false, null)
        }
    }
}
