package com.vivo.game.pluginframework

/**
 * The user's state as the requests and interceptors read it.
 */
object UserState {
    @JvmStatic
    fun getInstance(): UserState = this

    fun isNewUser(): Boolean = BasePreferencesManager.isNewUser()

    fun isPersonalizedRecommend(): Boolean = BasePreferencesManager.isRecommendStatus()

    /** A JSON array of packages whose third-party login is forbidden. */
    val forbidThirdLoginPackageList: String?
        get() = BasePreferencesManager.getGlobalConfigMultiProcess().forbidThirdLoginPackageList
}
