package com.vivo.game.plugin

import dalvik.system.DexFile

/**
 * Compiles a game's dex ahead of its start, on an Android runtime; elsewhere there is no dex to
 * compile.
 */
object DexOptimizer {
    private val onArt: Boolean
        get() = System.getProperty("java.vm.name").orEmpty().contains("Dalvik")

    @JvmStatic
    fun optimize(apkPath: String, odexPath: String) {
        if (onArt) {
            DexFile.loadDex(apkPath, odexPath, 0).close()
        }
    }
}
