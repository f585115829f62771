/*
 * Parameter key strings, each the camel-case form of its constant's name.
 */
package com.vivo.game.plugin

internal object ParamKeys {
    const val PACKAGE_NAME_KEY = "packageName"
    const val BY_USER_KEY = "byUser"
    const val FREE_TIME_KEY = "freeTime"
    const val OPEN_ID_KEY = "openId"
    const val REMOVE_APP_ITEM_KEY = "removeAppItem"
}
