/*
 * Thin wrappers over android.util.Log at the debug, info and error levels; @JvmStatic makes them
 * static calls for Java callers.
 */
package com.vivo.game.apf

import android.util.Log

/** The downloader's log. */
object GameLog {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
