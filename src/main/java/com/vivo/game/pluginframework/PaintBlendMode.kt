package com.vivo.game.pluginframework

import android.graphics.Paint
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.PaintCompat

/**
 * Applies [blendMode] to this paint through [BlendModeHelper].
 *
 * @param blendMode the [BlendModeCompat] to apply, may be null
 * @return the result of [BlendModeHelper.setBlendMode]
 */
fun Paint.setBlendMode(blendMode: BlendModeCompat?): Boolean {
    // A null blend mode is passed through, and BlendModeHelper decides how to handle it.
    return PaintCompat.setBlendMode(this, blendMode)
}
