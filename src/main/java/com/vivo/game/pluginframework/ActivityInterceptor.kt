package com.vivo.game.pluginframework

import android.content.Intent
import android.os.Bundle
import android.os.IBinder

/**
 * Lets the host veto or watch what a game's process starts and asks for.
 */
interface ActivityInterceptor {
    fun shouldBlockStartActivity(
        callingPackage: String?,
        intent: Intent?,
        resolvedType: String?,
        resultTo: IBinder?,
        resultWho: String?,
        requestCode: Int,
        startFlags: Int,
        bOptions: Bundle?
    ): Boolean

    fun checkPermission(permission: String?, pid: Int, uid: Int)

    fun getPackageInfo(pkg: String?, flags: Int)
}
