package com.vivo.game.pluginframework

import android.os.Handler
import android.os.Looper

object UiThreadUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Queues the task on the main thread. */
    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    /** Runs the task at once on the main thread, or queues it there from another thread. */
    @JvmStatic
    fun runOnUiThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else handler.post(task)
    }

    @JvmStatic
    fun runInBackground(task: Runnable) {
        ThreadPool.execute(task)
    }
}
