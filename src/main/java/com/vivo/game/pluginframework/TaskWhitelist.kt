package com.vivo.game.pluginframework

object TaskWhitelist {
    /** The host app itself, not a game. */
    @JvmStatic
    fun isHostPackage(pkgName: String?): Boolean = pkgName != null && pkgName == AppGlobals.getApplication().packageName

    /** The host's activities whose old tasks may be cleared: the games' stub activities. */
    @JvmStatic
    fun isWhitelisted(className: String?): Boolean = className?.startsWith("com.vivo.game.apf.client.stub.") == true
}
