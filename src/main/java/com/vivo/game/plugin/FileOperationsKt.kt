/*
 * Builds a one-line description of a file operation: the file, then " -> target" and ": error"
 * only when they are given. For example, /a, /b and "exists" give "/a -> /b: exists".
 */
package com.vivo.game.plugin

import java.io.File

internal fun describeFileOperation(file: File, target: File?, error: String?): String {
    return formatFileOperation(file, target, error)
}

internal fun formatFileOperation(file: File, target: File?, error: String?): String {
    val builder = StringBuilder(file.toString())
    if (target != null) {
        builder.append(" -> $target")
    }
    if (error != null) {
        builder.append(": $error")
    }
    return builder.toString()
}
