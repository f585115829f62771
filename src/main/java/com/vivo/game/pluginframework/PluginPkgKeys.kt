/*
 * String constants for a log tag, three method names and three field names, kept in one place so
 * callers share identical spellings.
 */
package com.vivo.game.pluginframework

/**
 * 插件包名键值对
 */
object PluginPkgKeys {

    const val TAG = "PluginPkgManager"
    const val METHOD_GET_PKG_INFO = "getPkgInfo"
    const val METHOD_GET_DANGEROUS_PERMISSIONS = "getDangerousPermissions"
    const val METHOD_GET_APPLICATION_INFO = "getApplicationInfo"

    const val FIELD_FLAGS = "flags"
    const val FIELD_PKG_NAME = "pkgName"
    const val FIELD_USER_ID = "userId"
}
