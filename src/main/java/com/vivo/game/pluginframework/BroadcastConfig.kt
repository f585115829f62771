package com.vivo.game.pluginframework

/**
 * The action of the broadcasts that games' processes send the host.
 */
object BroadcastConfig {
    const val ACTION = "com.vivo.apf.sdk.action.BROADCAST"

    @JvmStatic
    fun getAction(): String = ACTION
}
