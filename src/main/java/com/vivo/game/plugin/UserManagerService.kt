/*
 * Holds the engine's users in one insertion-ordered map behind a single shared instance, with
 * every read and write synchronized on that instance. The owner is user 0. A new user takes one
 * more than the highest id so far.
 */
package com.vivo.game.plugin

import com.vivo.game.pluginframework.ApfUserInfo

/**
 * The "user" service: the engine's users. User 0 always exists; createUser adds the next id.
 */
class UserManagerService private constructor() : com.vivo.game.pluginframework.IUserService.Stub() {
    companion object {
        private val instance = UserManagerService()

        @JvmStatic
        fun get(): UserManagerService = instance
    }

    private val users = linkedMapOf(0 to ApfUserInfo(0, "Owner", ApfUserInfo.FLAG_PRIMARY))

    @Synchronized
    fun getUserIds(): IntArray = users.keys.toIntArray()

    @Synchronized
    override fun getUsers(): List<ApfUserInfo> = ArrayList(users.values)

    @Synchronized
    fun createUser(name: String?, flags: Int): ApfUserInfo {
        // With users 0 and 2, the next id is 3, so a gap below the highest id is never filled.
        val id = (users.keys.maxOrNull() ?: 0) + 1
        return ApfUserInfo(id, name, flags).also { users[id] = it }
    }

    @Synchronized
    override fun getUserInfo(userId: Int): ApfUserInfo? = users[userId]

    @Synchronized
    fun exists(userId: Int): Boolean = users.containsKey(userId)
}
