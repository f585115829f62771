/*
 * Computes the path of child relative to parent after normalizing both. It rejects cases where the
 * parent climbs above its start further than the child does.
 */
package com.vivo.game.pluginframework

import java.nio.file.Path
import java.nio.file.Paths
import kotlin.math.min
import kotlin.text.dropLast

object PathRelativizer {
    private val EMPTY_PATH = Paths.get("")
    private val PARENT_PATH = Paths.get("..")

    /**
     * Relativize [child] with respect to [parent].
     *
     * @return a simple relative path against this path.
     */
    fun relativize(child: Path, parent: Path): Path {
        val parentWithoutSymlinks = parent.normalize()
        val childWithoutSymlinks = child.normalize()

        val relativized = parentWithoutSymlinks.relativize(childWithoutSymlinks)

        val parentCount = parentWithoutSymlinks.nameCount
        val childCount = childWithoutSymlinks.nameCount

        // Every leading ".." of the parent must be matched by a ".." in the child.
        for (i in 0 until min(parentCount, childCount)) {
            if (parentWithoutSymlinks.getName(i) != PARENT_PATH) {
                break
            }
            if (childWithoutSymlinks.getName(i) != PARENT_PATH) {
                throw IllegalArgumentException("Unable to compute relative path")
            }
        }
        val path =
            if (childWithoutSymlinks == parentWithoutSymlinks || parentWithoutSymlinks != EMPTY_PATH) {
                val relativizedString = relativized.toString()
                // A trailing separator is stripped once, so b/ becomes b.
                if (relativizedString.endsWith(relativized.fileSystem.separator)) {
                    relativized.fileSystem.getPath(
                        relativizedString.dropLast(relativized.fileSystem.separator.length)
                    )
                } else {
                    relativized
                }
            } else {
                childWithoutSymlinks
            }
        return path
    }
}
