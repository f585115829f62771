package com.vivo.game.pluginframework

import android.text.TextUtils

/**
 * Returns true if this character sequence is composed entirely of digits.
 */
fun CharSequence.isDigitsOnly(): Boolean {
    // An empty sequence yields true, since no character fails the check.
    return TextUtils.isDigitsOnly(this)
}

/**
 * Returns the length that the specified CharSequence would have if
 * spaces and control characters were trimmed from the beginning and
 * end, as by [String#trim].
 */
fun CharSequence.trimmedLength(): Int {
    return TextUtils.getTrimmedLength(this)
}
