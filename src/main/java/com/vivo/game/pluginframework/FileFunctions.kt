package com.vivo.game.pluginframework

import java.io.File
import java.io.InputStream

fun exists(path: String?): Boolean = path != null && File(path).exists()

/** Copies the stream into the file and closes the stream. */
fun copy(input: InputStream?, target: File) {
    requireNotNull(input) { "no input for $target" }.use { ins ->
        target.outputStream().use { ins.copyTo(it) }
    }
}
