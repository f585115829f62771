/*
 * Inline extensions that turn a PorterDuff mode into an Xfermode or, given a color, into a color
 * filter.
 */
package com.vivo.game.plugin

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode

@Suppress("NOTHING_TO_INLINE")
inline fun PorterDuff.Mode.toXfermode(): PorterDuffXfermode = PorterDuffXfermode(this)

@Suppress("NOTHING_TO_INLINE")
inline fun PorterDuff.Mode.toColorFilter(color: Int): PorterDuffColorFilter = PorterDuffColorFilter(color, this)
