package com.vivo.game.pluginframework

import android.os.storage.StorageVolume
import com.vivo.game.plugin.UserManagerService
import java.io.File

/** Where a game's volumes point: the real storage, or the virtual storage of an engine user. */
sealed class VolumeMode {
    object Real : VolumeMode()

    class Virtual(val userId: Int) : VolumeMode()
}

/** The engine user's virtual storage for an id the engine knows, the real storage otherwise. */
fun Int.toVolumeMode(): VolumeMode =
    if (UserManagerService.get().exists(this)) VolumeMode.Virtual(this) else VolumeMode.Real

/**
 * Points the volumes it handles at a folder of the engine user's external storage
 * (AppGlobals.getExternalStorageDirectory): [primary] the primary volume, [secondary] the others.
 */
class VolumeRedirector private constructor(
    private val handles: (StorageVolume) -> Boolean,
    private val target: (StorageVolume, Int) -> File
) {
    /** Sets the volume's path to the mode's folder; false when this redirector leaves it as is. */
    fun redirect(volume: StorageVolume, mode: VolumeMode): Boolean {
        if (mode !is VolumeMode.Virtual || !handles(volume)) {
            return false
        }
        val dir = target(volume, mode.userId)
        dir.mkdirs()
        pathField.set(volume, dir)
        return true
    }

    companion object {
        // StorageVolume's path is a hidden final field.
        private val pathField by lazy {
            StorageVolume::class.java.getDeclaredField("mPath").apply { isAccessible = true }
        }

        val primary = VolumeRedirector({ it.isPrimary }) { _, userId ->
            AppGlobals.getExternalStorageDirectory(userId)
        }

        val secondary = VolumeRedirector({ !it.isPrimary }) { volume, userId ->
            File(AppGlobals.getExternalStorageDirectory(userId), "volume-" + (volume.uuid ?: volume.id))
        }
    }
}
