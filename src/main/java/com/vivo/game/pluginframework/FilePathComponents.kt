/*
 * Holds a path split into a root and name segments, and rebuilds relative paths from them.
 */
package com.vivo.game.pluginframework

import java.io.File

internal data class FilePathComponents(val root: File, val segments: List<File>) {
    val rootPath: String
        get() = root.path

    val segmentCount: Int
        get() = segments.size

    val isRootNonEmpty: Boolean
        get() = root.path.isNotEmpty()

    /**
     * Joins segments from beginIndex up to but not including endIndex with File.separator and
     * leaves root out; segments a, b, c with 1 and 3 give b/c.
     */
    fun subPath(beginIndex: Int, endIndex: Int): File {
        if (beginIndex < 0 || beginIndex > endIndex || endIndex > segmentCount) {
            throw IllegalArgumentException()
        } else {
            return File(segments.subList(beginIndex, endIndex).joinToString(File.separator))
        }
    }
}
