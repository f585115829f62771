package com.vivo.game.pluginframework

import com.vivo.apf.server.ApfApplication

object ProcessWhitelist {
    /** The game slot of one of the engine's game processes (":napf<n>"), -1 for any other. */
    fun matchIndex(processName: String?): Int {
        val slot = processName?.substringAfter(ApfApplication.GAME_PROCESS_SUFFIX, "") ?: return -1
        return if (processName.contains(ApfApplication.GAME_PROCESS_SUFFIX)) slot.toIntOrNull() ?: -1 else -1
    }
}
