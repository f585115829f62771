package com.vivo.game.plugin

import android.content.pm.PackageParser
import java.io.File

/**
 * Parses a game's APK into the engine's ApfPackage.
 */
object ApkParser {
    private val cache = java.util.concurrent.ConcurrentHashMap<String, ApfPackage>()

    /** Keeps the parsed package for this process's later loads. */
    @JvmStatic
    fun cachePackage(pkg: ApfPackage) {
        cache[pkg.packageName] = pkg
    }

    /** Null when this process has not parsed the package yet. */
    @JvmStatic
    fun loadCachedPackage(pkgName: String?): ApfPackage? = pkgName?.let { cache[it] }

    /** Null when the file can't be parsed as an APK. */
    @JvmStatic
    fun parseFile(file: File): ApfPackage? {
        // Nullable, so the calls below are PackageManagerKt's, which turn a parse error into null.
        val parser: PackageParser? = createParser(file)
        val pkg = parser.parsePackage(file, 0) ?: return null
        parser.collectCertificates(pkg)
        return pkg.toApfPackage(ApfPackage())
    }
}
