/*
 * Holds string keys for report payloads, such as the JSON built by ReportPackageInfo. Some
 * constants share the same string value, so different names can write the same field. The keys are
 * grouped by comment into base keys and launch-and-run keys.
 */
package com.vivo.game.pluginframework

/**
 * 统计上报key 字典
 */
object ReportKeys {

    // 基础key
    const val CASUAL_UUID = "casual_uuid"
    /**
     * ReportPackageInfo writes the game package name under this key.
     */
    const val PACKAGE = "package"
    const val POSITION = "position"
    const val MODULE_ID = "module_id"
    const val M_POSITION = "m_position"
    const val BUILT_IN_VERSION = "built_in_version"
    const val PACKAGE_INFO = "package_info"
    const val WORD_INFO = "word_info"
    const val SOURCE_TYPE = "source_type"
    const val SOURCE_PKG = "source_pkg"

    /**
     * PACKAGE_KEY and POSITION_KEY hold the same strings as PACKAGE and POSITION, so either name
     * addresses one field.
     */
    const val PACKAGE_KEY = "package"
    const val POSITION_KEY = "position"
    const val HOT_WORD = "hot_word"
    const val REC_WORD = "rec_word"
    const val GAMEPS = "gameps"
    const val IS_REC = "is_rec"
    const val WORD = "word"
    const val DEFAULT_WORD = "default_word"
    const val IS_MARK = "is_mark"
    const val SEARCH_WORD = "search_word"
    // 启动 运行
    const val MODE = "mode"
    const val FLOW = "flow"
    const val APP_DURATION = "app_duration"
    const val BACK_TYPE = "back_type"
    const val IS_NORMAL = "is_normal"
    const val ERR_CODE = "err_code"
    const val ERR_MSG = "err_msg"
    const val CRASH_INFO = "crash_info"
    /**
     * Spelled without an underscore, unlike crash_info and package_info.
     */
    const val CHANNEL_INFO = "channelinfo"
    const val DURATION = "duration"
    const val FIRST_DL = "first_dl"

    /**
     * Same string as MODULE_ID, so both names produce an identical key.
     */
    const val MODULE_ID_KEY = "module_id"
    const val CLICK_STATUS = "click_status"

    const val SOURCE_PAGE = "source_page"

    const val BACK_STATUS = "back_status"
    const val TAB_ID = "tab_id"
    const val TAB_POSITION = "tab_position"
    const val TAB_NAME = "tab_name"
    const val TAB_INFO = "tab_info"
    const val LIST_ID = "list_id"
    const val BACK_PAGE = "back_page"
    const val CLEAR_STATUS = "clear_status"
    const val PKG_CNT = "pkg_cnt"
    const val GAME_VERSION_CODE = "game_version_code"
    const val BTN_STATUS = "btn_status"
    const val OPENID = "openid"
    const val BTN_NAME = "btn_name"
    const val APP_TYPE = "app_type"
    const val STATUS = "status"
    const val TECH_DURATION = "tech_duration"
}
