package com.vivo.game.pluginframework

/**
 * A user of the engine. Games run as user 0 unless the engine starts them for another user.
 */
class ApfUserHandle(val identifier: Int) {
    companion object {
        /** The platform's UserHandle.PER_USER_RANGE: a uid is user * this + app id. */
        private const val PER_USER_RANGE = 100_000

        @Volatile
        private var currentUser = 0

        @JvmStatic
        fun of(userId: Int): ApfUserHandle = ApfUserHandle(userId)

        @JvmStatic
        fun currentUserId(): Int = currentUser

        /** The handle of currentUserId(). */
        @JvmStatic
        fun myUserHandle(): ApfUserHandle = of(currentUser)

        /** The engine user the calling process runs as: the user the engine runs games for. */
        @JvmStatic
        fun getCallingUser(): Int = currentUser

        /** The engine user a uid belongs to, as UserHandle.getUserId splits uids. */
        @JvmStatic
        fun getUserId(uid: Int): Int = uid / PER_USER_RANGE

        @JvmStatic
        fun setCurrentUserId(userId: Int) {
            currentUser = userId
        }
    }
}
