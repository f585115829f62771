/*
 * Wraps the hidden PackageParser API through reflection: creating a parser for an archive path,
 * parsing a package file, and collecting its certificates. Every call goes through ReflectUtils by
 * name, so the method names and argument lists must match those on the running platform.
 */
package com.vivo.game.pluginframework;

import android.content.pm.PackageParser;
import android.util.DisplayMetrics;

import java.io.File;

public class PackageParserReflect {
    public static PackageParser newPackageParser(String archiveSourcePath) {
        return (PackageParser) ReflectUtils.newInstance(PackageParserRef.constructor, new Object[]{archiveSourcePath});
    }

    public static void collectCertificates(PackageParser packageParser, PackageParser.Package pkg, int flags) {
        ReflectUtils.invoke(packageParser, "collectCertificates", pkg, flags);
    }

    public static PackageParser.Package parsePackage(PackageParser packageParser, File packageFile, String destCodePath, DisplayMetrics displayMetrics, int flags) {
        return (PackageParser.Package) ReflectUtils.invoke(packageParser, "parsePackage", packageFile, destCodePath, displayMetrics, flags);
    }
}
