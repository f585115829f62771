/*
 * String constants for event reporting: where the app was opened from, event names, and short
 * numeric values. All of them are compile-time strings inlined at each use.
 */
package com.vivo.game.plugin

object EventIds {
    const val SOURCE_DESKTOP = "desktop"// 桌面图标
    const val SOURCE_THIRD_APP = "thirdApp" // 第三方跳转
    const val SOURCE_CODE_001 = "001"
    const val SOURCE_PUSH = "push"// 推送
    const val SOURCE_CODE_002 = "002"
    const val SOURCE_CODE_003 = "003"
    const val SOURCE_CODE_004 = "004"

    const val SOURCE_CODE_005 = "005"

    /**
     * Event names: each constant's text is the lower-case form of its name, e.g. SELECT_TOP is
     * select_top.
     */
    const val TOP_GAME_LIST_THREE = "top_game_list_three"
    const val SELECT_TOP = "select_top"// 选中排行
    const val TOP_GAME_LIST_FOUR = "top_game_list_four"
    const val DOWNLOAD_GAME = "download_game"// 下载游戏
    const val JUMP_MAINSTUDY_HISTORY = "jump_mainstudy_history"
    const val SELECT_LEADER_BOARD = "select_leader_board"
    const val SELECT_CLASSIFY =
        "select_classify"

    const val M_RANDOM_GAME = "m_random_game"
    const val COMPLETED_DIALOG = "completed_dialog" // 完成弹框
    const val JUMP_MAINSTUDY_GAME_LIST_THREE =
        "jump_mainstudy_game_list_three"
    const val JUMP_MAINSTUDY = "jump_mainstudy"

    const val JUMP_DOWNLOAD = "jump_download"
    const val JUMP_SEARCH_HOTGAME = "jump_search_hotgame"
    const val JUMP_SEARCH_RESULT = "jump_search_result"
    const val JUMP_SEARCH_ASSOCIATE = "jump_search_associate"
    const val JUMP_SEARCH_DEFAULTPAGE = "jump_search_defaultpage"
    const val M_HOTBOARD = "m_hotboard"

    // 所有 `value` 均不要去改
    const val VALUE_0A = "0"

    /**
     * The digit in each VALUE_ name equals its text, and the letter only keeps the names apart. So
     * VALUE_0A, VALUE_0B and VALUE_0C are all "0" and compare equal.
     */
    const val VALUE_0B = "0"
    const val VALUE_1A = "1"
    const val VALUE_2A = "2"
    const val VALUE_1B = "1"
    const val VALUE_3A = "3"
    const val VALUE_4A = "4"
    const val VALUE_2B = "2"

    const val VALUE_0C = "0"
    const val VALUE_1C = "1"
    const val VALUE_3B = "3"

    const val VALUE_1D = "1"
    const val VALUE_0D = "0"

    const val VALUE_0E = "0"
    const val VALUE_1E = "1"
    const val VALUE_3C = "3"
    const val VALUE_2C = "2"

    const val VALUE_0F = "0"
    const val VALUE_1F = "1"

    const val VALUE_1G = "1"
    const val VALUE_2D = "2"

    const val VALUE_0G = "0"
    const val VALUE_1H = "1"
    const val VALUE_1I = "1"

    const val VALUE_0H = "0"
    const val VALUE_0I = "0"
    const val VALUE_1J = "1"

    const val VALUE_0J = "0"
    const val VALUE_0K = "0"
    const val VALUE_1K = "1"

    const val VALUE_0L = "0"
    const val VALUE_1L = "1"

    const val VALUE_1M = "1"
    const val VALUE_2E = "2"

    const val VALUE_1N = "1"
    const val VALUE_0M = "0"

    const val VALUE_1O = "1"
    const val VALUE_3D = "3"

    const val VALUE_2F = "2"
    const val VALUE_4B = "4"

    const val VALUE_1P = "1"
    const val VALUE_0N = "0"
    const val VALUE_0O = "0"

    /**
     * An event name like M_HOTBOARD, placed among the values.
     */
    const val M_NEWBOARD = "m_newboard"

    /**
     * Like every value here this is a String, so it equals "1" but never the Int 1.
     */
    const val VALUE_1Q = "1"
}
