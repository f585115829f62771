package com.vivo.game.apf

import com.vivo.game.pluginframework.ActivityInfoResolver

object GameUtils {
    /** True in a game's process. */
    fun isGameProcess(): Boolean = ActivityInfoResolver.getInstance().isIsInPlugin
}
