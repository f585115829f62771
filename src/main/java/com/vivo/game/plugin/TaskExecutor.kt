/*
 * Submits one task at a time to a thread pool supplied by the subclass and blocks until its result
 * arrives. The last submission's future is kept so that cancel can target it.
 */
package com.vivo.game.plugin

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

abstract class TaskExecutor {
    private var future: Future<*>? = null

    protected abstract fun getExecutor(): ThreadPoolExecutor?

    @Throws(InterruptedException::class, ExecutionException::class)
    fun <Param, Result> execute(task: Task<Param, Result>?): Result? {
        // A missing or shut-down executor, or a null task, yields null without running anything.
        if (getExecutor() == null || getExecutor()!!.isShutdown) {
            return null
        }
        return if (task != null) {
            future = getExecutor()!!.submit(task)
            future?.get() as Result?
        } else null
    }

    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return if (getExecutor() == null || getExecutor()!!.isShutdown) {
            false
        } else future?.cancel(mayInterruptIfRunning) ?: false
    }
}
