/*
 * Collects shared string constants, key names plus the fixed values "0", "1" and "2", in one
 * object so code setting and reading them uses one spelling.
 */
package com.vivo.game.pluginframework

object IntentKeys {
    const val pkgName = "pkgName"
    const val args = "args"
    const val type = "type"
    const val gameVersionCode = "gameVersionCode"
    const val gameName = "gameName"
    const val gameIcon = "gameIcon"
    const val topicId = "topicId"
    /**
     * The value is snake_case here and in the three module keys below, unlike the camelCase
     * constant names, so use the constant and never retype the name.
     */
    const val errorType = "error_type"
    const val url = "url"
    const val moduleId = "module_id"
    const val moduleName = "module_name"
    const val moduleSourceType = "module_source_type"
    const val openId = "openId"
    const val isGame = "isGame"
    // 是否是二级页面加载的游戏
    const val isSecondFloor = "is_second_floor"

    /**
     * This one holds a package name, not a key name like its neighbours.
     */
    const val hybridPackageName = "com.vivo.hybrid"
    const val packageName = "packageName"

    const val openPkgName = "openPkgName"

    /**
     * ZERO, ONE and TWO are strings, so compare them as text, not as numbers.
     */
    const val ZERO = "0"

    const val ONE = "1"

    const val TWO = "2"

    const val sourcePkg = "sourcePkg"
    const val sourceType = "sourceType"
    const val sourceFrom = "sourceFrom"
    const val jumpToTarget = "jumpToTarget"
    const val isBackMain = "isBackMain"
}
