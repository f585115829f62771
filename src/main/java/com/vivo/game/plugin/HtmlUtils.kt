package com.vivo.game.plugin

import android.text.TextUtils

/**
 * 转换html敏感字符
 * 单双引号 html标签符号 &等
 */
fun String.htmlEncode(): String {
    // Escapes markup-sensitive characters such as <, > and & as HTML entities.
    return TextUtils.htmlEncode(this)
}
