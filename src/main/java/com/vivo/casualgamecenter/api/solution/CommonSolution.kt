package com.vivo.casualgamecenter.api.solution

import com.vivo.game.pluginframework.ContextTask

/**
 * What a navigation sets before it routes: the request code (-1: no result wanted), the start
 * options and a callback that may change the intent before it starts.
 */
abstract class CommonSolution {
    var requestCode: Int = -1
    var bundle: android.os.Bundle? = null
    var callback: (android.content.Intent) -> Unit = {}

    /** Lets the caller change the intent before it starts. */
    fun configureIntent(block: (android.content.Intent) -> Unit) {
        callback = block
    }

    abstract fun route(router: ContextTask)
}
