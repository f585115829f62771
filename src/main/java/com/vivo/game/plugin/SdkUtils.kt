/*
 * Tells whether the device runs at least API 26 (O) or API 28 (P).
 */
package com.vivo.game.plugin

import android.os.Build

object SdkUtils {
    val isOAndAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    val isPAndAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
