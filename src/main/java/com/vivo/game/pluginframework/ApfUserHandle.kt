package com.vivo.game.pluginframework

/**
 * A user of the engine. Games run as user 0 unless the engine starts them for another user.
 */
class ApfUserHandle(val identifier: Int) {
    companion object {
        @Volatile
        private var currentUser = 0

        @JvmStatic
        fun of(userId: Int): ApfUserHandle = ApfUserHandle(userId)

        @JvmStatic
        fun currentUserId(): Int = currentUser

        /** The engine user the calling process runs as: the user the engine runs games for. */
        @JvmStatic
        fun getCallingUser(): Int = currentUser

        @JvmStatic
        fun setCurrentUserId(userId: Int) {
            currentUser = userId
        }
    }
}
