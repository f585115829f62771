package com.vivo.game.pluginframework

import android.os.storage.StorageManager
import android.os.storage.StorageVolume

/** The framework's volume list, read through StorageManager's hidden static. */
object StorageManagerHelper {
    /** The volumes of the device user [userId], or null when the framework cannot give them. */
    @JvmStatic
    fun getVolumeList(userId: Int, flags: Int): Array<StorageVolume>? =
        try {
            StorageManager.getVolumeList(userId, flags)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
