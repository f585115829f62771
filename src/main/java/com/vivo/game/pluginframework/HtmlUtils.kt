package com.vivo.game.pluginframework

import android.text.TextUtils

/**
 * Escapes HTML special characters; for example, "<a>" becomes "&lt;a&gt;".
 */
val String.htmlEncode: String
    get() = TextUtils.htmlEncode(this)
