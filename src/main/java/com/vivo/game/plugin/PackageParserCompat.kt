package com.vivo.game.plugin

import android.content.pm.PackageParser
import android.util.DisplayMetrics
import java.io.File

/*
 * The framework's hidden package parser across releases. Calls that the current release still has
 * are made directly; those of older releases go through reflection.
 */

private fun PackageParser?.callHidden(name: String, types: Array<Class<*>>, vararg args: Any?): Any? =
    PackageParser::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(this, *args)

/** Android P and later. */
object PackageParserCompatP {
    fun collectCertificates(pkg: PackageParser.Package?, skipVerify: Boolean) {
        PackageParser.collectCertificates(pkg, skipVerify)
    }
}

/** Android N to O: a static call with flags. */
object PackageParserCompatN {
    fun collectCertificates(pkg: PackageParser.Package?, flags: Int) {
        null.callHidden("collectCertificates", arrayOf(PackageParser.Package::class.java, Int::class.java), pkg, flags)
    }
}

/** Android L to M, and the parser's construction and parsing from L on. */
object PackageParserCompatL {
    fun newParser(): PackageParser = PackageParser()

    fun parsePackage(parser: PackageParser?, file: File?, flags: Int): PackageParser.Package? =
        parser?.parsePackage(file, flags)

    fun collectCertificates(parser: PackageParser?, pkg: PackageParser.Package?, flags: Int) {
        parser.callHidden("collectCertificates", arrayOf(PackageParser.Package::class.java, Int::class.java), pkg, flags)
    }
}

/** Android K: a parser per archive path. */
object PackageParserCompatK {
    fun newParser(path: String): PackageParser =
        PackageParser::class.java.getDeclaredConstructor(String::class.java).newInstance(path)

    fun parsePackage(parser: PackageParser?, file: File?, path: String?, metrics: DisplayMetrics, flags: Int): PackageParser.Package? =
        parser.callHidden(
            "parsePackage",
            arrayOf(File::class.java, String::class.java, DisplayMetrics::class.java, Int::class.java),
            file, path, metrics, flags
        ) as PackageParser.Package?

    fun collectCertificates(parser: PackageParser?, pkg: PackageParser.Package?, flags: Int) {
        parser.callHidden("collectCertificates", arrayOf(PackageParser.Package::class.java, Int::class.java), pkg, flags)
    }
}
