package com.vivo.game.pluginframework

/** Whether the loading screen is in front. */
object AppForegroundMonitor {
    @Volatile
    var isForeground = false
        private set

    fun updateActivityForeground(foreground: Boolean) {
        isForeground = foreground
    }
}
