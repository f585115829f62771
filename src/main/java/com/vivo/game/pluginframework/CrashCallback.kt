package com.vivo.game.pluginframework

/**
 * Logs each crash that the crash SDK catches in the main process.
 */
object CrashCallback : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        VLog2.error("CrashCallback", "crash in ${t.name}: ${VLog2.getStackTraceString(e)}")
    }
}
