package com.vivo.game.pluginframework

import java.io.Closeable
import java.io.File

object IoUtils {
    /** Copies the file, replacing the target. */
    @JvmStatic
    fun copyFile(source: File, target: File) {
        source.copyTo(target, overwrite = true)
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
