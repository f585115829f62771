/*
 * Saves and restores the per-user StorageOption maps held in a VirtualStorageService, using
 * virtual-storage.ini in the persistence file's folder. The data starts with the three-char magic
 * that verifyMagic checks. writePersistenceData then writes the entry count and, for each user id,
 * a Bundle holding that user's map under userMapKey. readPersistenceData reads the same layout
 * back into service.configs.
 */
package com.vivo.game.pluginframework

import android.os.Bundle
import android.os.Parcel
import java.io.File

internal class StoragePersistenceLayer(private val service: VirtualStorageService) :
    PersistenceLayer(File(getPersistenceFile().parentFile, "virtual-storage.ini")) {

    companion object {
        const val VERSION = 1
        val MAGIC = charArrayOf('v', 's', 'a')
        const val userMapKey = "KEY_USER_MAP"

    }

    override fun verifyMagic(p: Parcel): Boolean = p.createCharArray().contentEquals(MAGIC)

    override fun writeMagic(p: Parcel) {
        p.writeCharArray(MAGIC)
    }

    override fun writePersistenceData(p: Parcel) {

        val configs = service.configs
        val size = configs.size()
        p.writeInt(size)
        for (index in size - 1 downTo 0) {
            val key = configs.keyAt(index)
            val array = configs.valueAt(index)
            p.writeInt(key)
            val bundle = Bundle()
            bundle.putSerializable(userMapKey, array)
            p.writeBundle(bundle)
        }
    }

    override fun readPersistenceData(p: Parcel, version: Int) {
        val service = this.service
        val mStorageComponents = service.configs
        var count = p.readInt()
        // count-- > 0 runs exactly count times, so a count of 0 reads no entries.
        while (count-- > 0) {
            val userId = p.readInt()
            // The StorageOption class loader lets the Bundle rebuild the StorageOption values
            // inside the map.
            val userMap = p.readBundle(StorageOption::class.java.classLoader)
            mStorageComponents.put(
                userId
                , userMap?.getSerializable(userMapKey) as HashMap<String, StorageOption>
            )
        }

    }

    override fun getCurrentVersion(): Int = VERSION

    override fun onPersistenceFileDamage() {

    }

}
