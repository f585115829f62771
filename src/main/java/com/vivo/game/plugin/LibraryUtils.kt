package com.vivo.game.plugin

import java.io.File
import java.util.zip.ZipFile

/**
 * A game's native libraries: read from the APK's lib/<abi>/ entries and unpacked into the
 * engine's lib folder for the runtime's ABI.
 */
object LibraryUtils {
    private val ABIS_64 = setOf("arm64-v8a", "x86_64")
    private val ABIS_32 = setOf("armeabi-v7a", "armeabi", "x86")

    /** Library entry ("lib/<abi>/<name>.so") to its ABI. */
    @JvmStatic
    fun readLibMap(apkPath: String): Map<String, String> {
        val libs = LinkedHashMap<String, String>()
        ZipFile(apkPath).use { zip ->
            for (entry in zip.entries()) {
                val parts = entry.name.split('/')
                if (parts.size == 3 && parts[0] == "lib" && parts[2].endsWith(".so")) {
                    libs[entry.name] = parts[1]
                }
            }
        }
        return libs
    }

    /** Unpacks the libraries of the best ABI the runtime supports into libDir. */
    @JvmStatic
    fun writeLibMap(apkFile: File, libDir: File, libMap: Map<String, String>) {
        val abi = chooseAbi(libMap.values.toSet()) ?: return
        libDir.mkdirs()
        ZipFile(apkFile).use { zip ->
            libMap.filterValues { it == abi }.keys.forEach { name ->
                val target = File(libDir, name.substringAfterLast('/'))
                zip.getInputStream(zip.getEntry(name)).use { ins -> target.outputStream().use { ins.copyTo(it) } }
            }
        }
    }

    @JvmStatic
    fun hasAbi64(libNames: Set<String>): Boolean = libNames.any { abiOf(it) in ABIS_64 }

    @JvmStatic
    fun hasAbiCompatible(libNames: Set<String>): Boolean =
        libNames.any { abiOf(it) in android.os.Build.SUPPORTED_ABIS }

    private fun abiOf(entry: String): String = entry.split('/').getOrElse(1) { "" }

    private fun chooseAbi(abis: Set<String>): String? =
        android.os.Build.SUPPORTED_ABIS.firstOrNull { it in abis } ?: abis.firstOrNull { it in ABIS_32 }
}
