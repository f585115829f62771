package com.vivo.game.pluginframework

/** Told whether a game's launch went through. */
interface LaunchCallback {
    fun onLaunchSuccess()
    fun onLaunchFailed(pkg: String?, errCode: Int, errMsg: String?)
}
