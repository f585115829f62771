package com.vivo.game.plugin

import com.vivo.game.pluginframework.ApfUserHandle

/** The jobs that games schedule, by job id; cancelAll drops a user's jobs. */
class ApfJobService private constructor() : android.os.Binder() {
    companion object {
        @JvmField
        val instance = ApfJobService()

        @JvmStatic
        fun get(): ApfJobService = instance
    }

    private val jobs = HashMap<Int, Int>()

    @Synchronized
    fun schedule(jobId: Int, userId: Int) {
        jobs[jobId] = userId
    }

    @Synchronized
    fun cancelAll(handle: ApfUserHandle?) {
        jobs.values.removeAll { handle == null || it == handle.identifier }
    }
}
