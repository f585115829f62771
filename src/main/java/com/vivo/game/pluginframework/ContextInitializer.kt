package com.vivo.game.pluginframework

import android.content.Context

/**
 * Callback that receives a [Context].
 */
interface ContextInitializer {
    fun initialize(context: Context)
}
