/*
 * Extension functions that convert Double, Float, Short and String to android.util.Half, usable
 * only on API 26 (O) and later.
 */
package com.vivo.game.pluginframework

import android.os.Build
import android.util.Half
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
fun Double.toHalf(): android.util.Half {
    // The Double is narrowed to Float first, then rounded to half precision.
    return android.util.Half.valueOf(this.toFloat())
}

@RequiresApi(Build.VERSION_CODES.O)
fun Float.toHalf(): android.util.Half {
    return android.util.Half.valueOf(this)
}

@RequiresApi(Build.VERSION_CODES.O)
fun Short.toHalf(): android.util.Half {
    // The Short is taken as raw half-precision bits, not as a number to convert.
    return android.util.Half.valueOf(this)
}

@RequiresApi(Build.VERSION_CODES.O)
fun String.toHalf(): android.util.Half {
    return android.util.Half.valueOf(this)
}
