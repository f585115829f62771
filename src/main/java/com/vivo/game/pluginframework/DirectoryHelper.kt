package com.vivo.game.pluginframework

import java.io.File

object DirectoryHelper {
    /** Makes the engine's root with its app and user folders. */
    fun prepareRoot(rootDir: String?) {
        rootDir ?: return
        File(rootDir, "data/app").mkdirs()
        File(rootDir, "data/user/0").mkdirs()
        File(rootDir, "data/user_de/0").mkdirs()
    }
}
