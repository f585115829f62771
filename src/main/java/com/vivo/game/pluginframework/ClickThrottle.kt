package com.vivo.game.pluginframework

import android.os.SystemClock

object ClickThrottle {
    private const val INTERVAL = 500L
    private var lastClick = 0L

    /** True for a click within half a second of the last one, which is then ignored. */
    @Synchronized
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastClick != 0L && now - lastClick < INTERVAL
        lastClick = now
        return fast
    }
}
