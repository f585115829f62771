/*
 * Gives the app one shared instance that forwards user creation and lookup to
 * UserManagerService.get(). It holds no user state of its own.
 */
package com.vivo.game.pluginframework

import com.vivo.game.plugin.UserManagerService

/** The engine's users, as the app asks for them. */
class UserManager private constructor() {
    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }

    fun createUser(name: String?, flags: Int): ApfUserInfo = UserManagerService.get().createUser(name, flags)

    fun getUserInfo(userId: Int): ApfUserInfo? = UserManagerService.get().getUserInfo(userId)
}
