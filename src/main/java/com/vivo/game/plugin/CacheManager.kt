/*
 * For each user id from UserManagerService, removes the cache folder inside the game's
 * data/user_de and data/user directories from PathManager, with everything in it; a folder that is
 * absent is skipped without error.
 */
package com.vivo.game.plugin

import com.vivo.game.pluginframework.ApfUserHandle

/** Clears a game's cache folders in every user's data. */
class CacheManager private constructor() {
    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun get(): CacheManager = instance
    }

    fun clearCache(pkgName: String?) {
        UserManagerService.get().getUserIds().forEach { userId ->
            FileUtils.deleteRecursively(java.io.File(PathManager.getUserDataDirectory(userId, pkgName), "cache"))
            FileUtils.deleteRecursively(java.io.File(PathManager.getUserAppDir(userId, pkgName), "cache"))
        }
    }
}
