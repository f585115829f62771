package com.vivo.game.apf.framework.ams

import android.content.Intent
import com.vivo.game.plugin.ClientContext
import com.vivo.game.pluginframework.ActivityInfoResolver
import com.vivo.game.pluginframework.ApfUserHandle

/**
 * The engine's activity manager: which game runs for which user in which stub process slot.
 */
class ApfActivityManagerService private constructor() {

    /** A game's process: its stub slot (the ":napf<slot>" process) and user. */
    data class ProcessRecord(val pkgName: String, val userId: Int, val slot: Int, var pid: Int = 0)

    companion object {
        const val SLOTS = 10

        @JvmField
        val instance = ApfActivityManagerService()

        @JvmStatic
        fun get(): ApfActivityManagerService = instance

        @JvmStatic
        fun start() {
            instance.started = true
        }
    }

    @Volatile
    var started = false
        private set

    private val processes = ArrayList<ProcessRecord>()

    /** The game's process for the user, starting a record in a free slot when it has none. */
    @Synchronized
    fun startProcess(pkgName: String, userId: Int): ProcessRecord? {
        findProcess(pkgName, userId)?.let { return it }
        val used = processes.map { it.slot }.toSet()
        val slot = (0 until SLOTS).firstOrNull { it !in used } ?: return null
        return ProcessRecord(pkgName, userId, slot).also { processes.add(it) }
    }

    @Synchronized
    fun findProcess(pkgName: String?, userId: Int): ProcessRecord? =
        processes.firstOrNull { it.pkgName == pkgName && (userId == -1 || it.userId == userId) }

    fun isAppRunning(pkgName: String?, userId: Int): Boolean = findProcess(pkgName, userId) != null

    /** userId -1 stops the game for every user. */
    @Synchronized
    fun killAppByPkg(pkgName: String?, userId: Int) {
        val killed = processes.filter { it.pkgName == pkgName && (userId == -1 || it.userId == userId) }
        killed.forEach(::kill)
        processes.removeAll(killed)
    }

    @Synchronized
    fun killAllApps() {
        processes.forEach(::kill)
        processes.clear()
    }

    private fun kill(record: ProcessRecord) {
        if (record.pid > 0) {
            android.os.Process.killProcess(record.pid)
        }
    }

    /** Sends a broadcast to the games of the user; the user rides along as an extra. */
    fun sendBroadcastAsUser(intent: Intent, handle: ApfUserHandle?) {
        intent.putExtra(ActivityInfoResolver.EXTRA_USER_ID, handle?.identifier ?: 0)
        ClientContext.get().getContext()?.sendBroadcast(intent)
    }
}
