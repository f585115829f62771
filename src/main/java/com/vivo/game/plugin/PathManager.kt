/*
 * Builds every game path from one root: ApfEnvironment.rootDir when set, else the apf folder in
 * the application's files directory. The root is read again on each call, so a later change to
 * rootDir moves all paths. Only getBaseApkFile creates anything, its app directory; the other
 * methods only compute paths.
 */
package com.vivo.game.plugin

import com.vivo.game.pluginframework.ApfEnvironment
import com.vivo.game.pluginframework.AppGlobals
import java.io.File

/**
 * Where the engine keeps each game under its root: the APK, its native libraries and dex output
 * in data/app/<pkg>, and each user's data in data/user/<user>/<pkg>.
 */
object PathManager {
    private val root: File
        get() = File(ApfEnvironment.rootDir ?: File(AppGlobals.getApplication().filesDir, "apf").path)

    @JvmStatic
    fun getAppDirectory(pkgName: String?): File = File(root, "data/app/$pkgName")

    @JvmStatic
    fun getBaseApkFile(pkgName: String?): File = File(getAppDirectory(pkgName), "base.apk").also { it.parentFile?.mkdirs() }

    /**
     * Same path as getBaseApkFile, so it also creates the app directory.
     */
    @JvmStatic
    fun getApkFile(pkgName: String?): File = getBaseApkFile(pkgName)

    @JvmStatic
    fun getAppLibDirectory(pkgName: String?): File = File(getAppDirectory(pkgName), "lib")

    @JvmStatic
    fun getOatDirectory(pkgName: String?): File = File(getAppDirectory(pkgName), "oat")

    @JvmStatic
    fun getOdexFile(pkgName: String?): File = File(getOatDirectory(pkgName), "base.odex")

    @JvmStatic
    fun getOatFile(pkgName: String?): File = File(getOatDirectory(pkgName), "base.oat")

    @JvmStatic
    fun getVdexFile(pkgName: String?): File = File(getOatDirectory(pkgName), "base.vdex")

    @JvmStatic
    fun getUserAppDir(userId: Int, pkgName: String?): File = File(root, "data/user/$userId/$pkgName")

    @JvmStatic
    fun getUserLibDirectory(userId: Int, pkgName: String?): File = File(getUserAppDir(userId, pkgName), "lib")

    /**
     * Kept apart from data/user: user 0 and package p give <root>/data/user_de/0/p.
     */
    @JvmStatic
    fun getUserDataDirectory(userId: Int, pkgName: String?): File = File(root, "data/user_de/$userId/$pkgName")
}
