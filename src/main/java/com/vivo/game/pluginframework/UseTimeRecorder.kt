package com.vivo.game.pluginframework

import android.os.SystemClock

/**
 * How long each game has run since the recorder started: closed runs plus the open one.
 */
class UseTimeRecorder {
    private val totals = HashMap<String, Long>()
    private val started = HashMap<String, Long>()

    @Synchronized
    fun start(pkgName: String) {
        started.putIfAbsent(pkgName, SystemClock.elapsedRealtime())
    }

    @Synchronized
    fun stop(pkgName: String) {
        val since = started.remove(pkgName) ?: return
        totals[pkgName] = (totals[pkgName] ?: 0L) + SystemClock.elapsedRealtime() - since
    }

    @Synchronized
    fun stopAll() {
        started.keys.toList().forEach(::stop)
    }

    /** Milliseconds. */
    @Synchronized
    fun getUseTime(pkgName: String?): Long {
        val open = started[pkgName]?.let { SystemClock.elapsedRealtime() - it } ?: 0L
        return (totals[pkgName] ?: 0L) + open
    }
}
