/*
 * Extensions that turn a PorterDuff.Mode into a PorterDuffXfermode or, given a color, into a
 * PorterDuffColorFilter.
 */
package com.vivo.game.pluginframework

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode

fun PorterDuff.Mode.toXfermode(): PorterDuffXfermode {
    return PorterDuffXfermode(this)
}

infix fun PorterDuff.Mode.toColorFilter(color: Int): PorterDuffColorFilter {
    return PorterDuffColorFilter(color, this)
}
