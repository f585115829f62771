/*
 * Broadcast action names for game download, launch and install outcomes.
 */
package com.vivo.game.plugin

object ApfActions {
    const val ACTION_DOWNLOAD_FAILED = "com.vivo.apf.sdk.action.GAME_DOWNLOAD_FAILED"
    const val ACTION_LAUNCH_FAILED = "com.vivo.apf.sdk.action.GAME_LAUNCH_FAILED"
    const val ACTION_INSTALL_COMPLETED = "com.vivo.apf.sdk.action.GAME_INSTALL_COMPLETED"
    const val ACTION_INSTALL_FAILED = "com.vivo.apf.sdk.action.GAME_INSTALL_FAILED"
    /**
     * Computed once, when ApfActions is first initialized, by passing the launch-failed action to
     * ActionResolver; it may be null.
     */
    val launchFailedAction: String? = ActionResolver.instance.resolve(ACTION_LAUNCH_FAILED)
}
