package com.vivo.game.pluginframework

object TaskWhitelist {
    /** The host app itself, not a game. */
    @JvmStatic
    fun isHostPackage(pkgName: String?): Boolean = pkgName != null && pkgName == AppGlobals.getApplication().packageName
}
