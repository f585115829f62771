package com.vivo.game.pluginframework

import android.os.Parcel
import com.vivo.game.plugin.PathManager
import java.io.File

/** The file the engine keeps its installed packages in. */
fun getPersistenceFile(): File = File(PathManager.getAppDirectory(null).parentFile, "packages.ini")

/**
 * A record kept in one file as a marshalled Parcel: magic, version, then the data. A file that
 * fails to read counts as damaged.
 */
abstract class PersistenceLayer(val file: File) {

    abstract fun getCurrentVersion(): Int
    abstract fun writeMagic(parcel: Parcel)
    abstract fun verifyMagic(parcel: Parcel): Boolean
    abstract fun writePersistenceData(parcel: Parcel)
    abstract fun readPersistenceData(parcel: Parcel, version: Int)
    abstract fun onPersistenceFileDamage()

    @Synchronized
    fun flush() {
        val parcel = Parcel.obtain()
        try {
            writeMagic(parcel)
            parcel.writeInt(getCurrentVersion())
            writePersistenceData(parcel)
            file.parentFile?.mkdirs()
            file.writeBytes(parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    @Synchronized
    fun read() {
        if (!file.exists()) {
            return
        }
        val parcel = Parcel.obtain()
        try {
            val bytes = file.readBytes()
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            if (!verifyMagic(parcel)) {
                onPersistenceFileDamage()
                return
            }
            readPersistenceData(parcel, parcel.readInt())
        } catch (e: Exception) {
            onPersistenceFileDamage()
        } finally {
            parcel.recycle()
        }
    }
}
