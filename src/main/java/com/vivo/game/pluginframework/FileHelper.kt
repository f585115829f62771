package com.vivo.game.pluginframework

import java.io.File

object FileHelper {
    /** Lets the games' processes (same app, other processes) read and search the root. */
    fun setup(rootDir: String?, mode: Int) {
        rootDir ?: return
        val root = File(rootDir)
        root.setReadable(true, mode == 0)
        root.setExecutable(true, mode == 0)
    }
}
