/*
 * Single-instance Binder service holding per-user, per-package virtual storage settings (an
 * enabled flag and a path) and rewriting storage volumes for a user. Settings live in configs, a
 * SparseArray from userId to a map of package name to StorageOption. The persistence layer reads
 * at construction and flushes after each setter. Getters and setters first check that the user
 * exists, then lock configs and fetch the entry, creating an enabled one if it is missing.
 */
package com.vivo.game.pluginframework

import android.os.Process
import android.os.storage.StorageVolume
import android.util.SparseArray
import com.vivo.game.plugin.UserManagerService

internal class VirtualStorageService private constructor() : IVirtualStorageService.Stub() {

    private val persistenceLayer = StoragePersistenceLayer(this)
    val configs = SparseArray<HashMap<String, StorageOption>>()

    /**
     * Initializers run in declaration order, so both persistenceLayer and configs already exist
     * when read() runs.
     */
    init {
        persistenceLayer.read()
    }

    override fun setVirtualStorageState(packageName: String, userId: Int, enable: Boolean) {
        checkUserId(userId)
        synchronized(configs) {
            // Flushing inside the lock keeps the saved state in step with configs, and disabling
            // an unseen package first creates its entry.
            getOrCreateVSConfig(packageName, userId).enabled = enable
            persistenceLayer.flush()
        }
    }

    private fun getOrCreateVSConfig(packageName: String, userId: Int): StorageOption {
        // This local shadows the field, so this.configs refers to the SparseArray.
        var configs = configs[userId]
        if (configs == null) {
            configs = HashMap()
            this.configs.put(userId, configs)
        }

        var vsConfig = configs[packageName]
        if (vsConfig == null) {
            vsConfig = StorageOption()
            // New entries default to enabled, with vsPath left at StorageOption's default.
            vsConfig.enabled = true
            configs[packageName] = vsConfig
        }
        return vsConfig
    }

    override fun getVirtualStorage(packageName: String, userId: Int): String? {
        checkUserId(userId)
        synchronized(configs) {
            // Looking up an unknown package also creates an entry, which stays unsaved until a
            // later setter flushes.
            return getOrCreateVSConfig(packageName, userId).vsPath
        }
    }

    override fun getVolumeList(uid: Int, packageName: String?, flags: Int, userId: Int): Array<StorageVolume>? {
        try {
            // A null volume list for user 0 ends the call early with null.
            if (StorageManagerHelper.getVolumeList(0, 0) == null) {
                return null
            }
            // Volumes come from this process's user, while the redirect mode comes from the userId
            // argument.
            val origin = StorageManagerHelper.getVolumeList(ApfUserHandle.getUserId(Process.myUid()), 0)
            origin?.forEach { volume ->
                VolumeRedirector.primary.redirect(volume, userId.toVolumeMode())
                if (FeatureFlags.isExtendedVolumeEnabled) {
                    VolumeRedirector.secondary.redirect(volume, userId.toVolumeMode())
                }
            }
            return origin
        } catch (e: Exception) {
            // Any exception is printed, and the method then returns null.
            e.printStackTrace()
        }
        return null
    }

    override fun isVirtualStorageEnable(packageName: String, userId: Int): Boolean {
        checkUserId(userId)
        synchronized(configs) {
            return getOrCreateVSConfig(packageName, userId).enabled
        }
    }

    override fun setVirtualStorage(packageName: String, userId: Int, vsPath: String) {
        checkUserId(userId)
        synchronized(configs) {
            getOrCreateVSConfig(packageName, userId).vsPath = vsPath
            persistenceLayer.flush()
        }
    }

    private fun checkUserId(userId: Int) {
        // Throws IllegalStateException for an unknown user before any lock is taken or any entry
        // is created.
        if (!UserManagerService.get().exists(userId)) {
            throw IllegalStateException("Invalid userId $userId")
        }
    }

    companion object {
        /**
         * Created when the companion is initialized, so the persisted state is read at that
         * moment.
         */
        val instance: VirtualStorageService = VirtualStorageService()
    }
}
