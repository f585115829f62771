/*
 * Submits a ScheduledTask to an executor supplied by the subclass, blocks until its result
 * arrives, and keeps the Future so cancel can act on it.
 */
package com.vivo.game.pluginframework

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

abstract class CancellableTaskRunner {
    abstract val executor: ThreadPoolExecutor?
    @JvmField
    var future: Future<*>? = null

    @Throws(InterruptedException::class, ExecutionException::class)
    fun <Param, Result> execute(task: ScheduledTask<Param?, Result?>?): Result? {
        executor?.let {
            if (!it.isShutdown && task != null) {
                // Only the latest submission is kept; a later execute overwrites it, so cancel
                // reaches just that task.
                future = it.submit(task)
                return future?.get() as Result?
            }
        }
        return null
    }

    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        executor?.let {
            if (!it.isShutdown) {
                return future?.cancel(mayInterruptIfRunning) ?: false
            }
        }
        return false
    }

}
