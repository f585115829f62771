package com.vivo.game.plugin

import com.vivo.game.pluginframework.ApfUserHandle

/**
 * Which user a package is installed for, and the shared app ids of packages that share a user id.
 */
class UidSystem {
    private val sharedUserIds = HashMap<String, Int>()
    private var nextAppId = FIRST_APP_ID

    companion object {
        const val FIRST_APP_ID = 10000
    }

    /** A package is installed for the user the engine runs as. */
    fun getUserId(pkg: ApfPackage): Int = ApfUserHandle.currentUserId()

    @Synchronized
    fun getOrCreateUid(pkg: ApfPackage): Int {
        val shared = pkg.sharedUserId ?: return nextAppId++
        return sharedUserIds.getOrPut(shared) { nextAppId++ }
    }

    /** A package read back from the persistence file keeps its app id; new ids come after it. */
    @Synchronized
    fun restoreUid(pkg: ApfPackage, appId: Int) {
        pkg.sharedUserId?.let { sharedUserIds[it] = appId }
        nextAppId = maxOf(nextAppId, appId + 1)
    }

    /** -1 when no package shares that user id. */
    @Synchronized
    fun getUidForSharedUser(sharedUserName: String?): Int = sharedUserIds[sharedUserName] ?: -1
}
