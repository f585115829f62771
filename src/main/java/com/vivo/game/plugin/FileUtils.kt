/*
 * Gathers the file helpers used to place and remove game files: stream and file copies that first
 * create the target's parent folders and overwrite the target, deletes that accept null, and a
 * symbolic-link helper.
 */
package com.vivo.game.plugin

import android.system.Os
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.channels.Channels

object FileUtils {

    /** Copies the stream into the file and closes the stream. */
    @JvmStatic
    fun copyStream(input: InputStream, target: File) {
        target.parentFile?.mkdirs()
        // Both streams are closed by use, even when the copy throws.
        input.use { ins -> target.outputStream().use { ins.copyTo(it) } }
    }

    /** The same copy through NIO channels. */
    @JvmStatic
    fun copyStreamNio(input: InputStream, target: File) {
        target.parentFile?.mkdirs()
        // A stream has no known size, so the count is Long.MAX_VALUE and copying stops when the
        // source channel reaches its end.
        Channels.newChannel(input).use { source ->
            target.outputStream().channel.use { it.transferFrom(source, 0, Long.MAX_VALUE) }
        }
    }

    @JvmStatic
    fun copyFile(source: File, target: File) {
        // copyStream closes the FileInputStream opened here.
        copyStream(FileInputStream(source), target)
    }

    @JvmStatic
    fun copyFileNio(source: File, target: File) {
        target.parentFile?.mkdirs()
        FileInputStream(source).channel.use { input ->
            target.outputStream().channel.use { input.transferTo(0, input.size(), it) }
        }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // Any Exception from close is dropped; Errors still propagate.
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun deleteRecursively(file: File?) {
        file?.deleteRecursively()
    }

    @JvmStatic
    fun isDirectory(path: String?): Boolean = path != null && File(path).isDirectory

    @JvmStatic
    fun deleteDir(path: String?) {
        path?.let { File(it).deleteRecursively() }
    }

    /** Links linkPath to target (a symbolic link, as the framework's app lib folders are). */
    @JvmStatic
    fun linkDir(target: String, linkPath: String) {
        File(linkPath).parentFile?.mkdirs()
        // Os.symlink throws ErrnoException when linkPath already exists.
        Os.symlink(target, linkPath)
    }
}
