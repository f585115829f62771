package com.vivo.game.plugin

import java.io.File

/**
 * Parses a game's APK into the engine's ApfPackage.
 */
object ApkParser {

    /** Null when the file can't be parsed as an APK. */
    @JvmStatic
    fun parseFile(file: File): ApfPackage? {
        val parser = createParser(file) ?: return null
        val pkg = parser.parsePackage(file, 0) ?: return null
        parser.collectCertificates(pkg)
        return pkg.toApfPackage(ApfPackage())
    }
}
