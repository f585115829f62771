/*
 * Runs background work on one shared cached pool, which reuses idle threads and adds more when all
 * are busy.
 */
package com.vivo.game.pluginframework

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadPool {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
