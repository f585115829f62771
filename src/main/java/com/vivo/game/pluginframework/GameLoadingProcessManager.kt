package com.vivo.game.pluginframework

/**
 * The loading screen's shown progress: it steps one point per poll towards 99, and jumps to
 * done when the launch completes.
 */
class GameLoadingProcessManager private constructor() {
    companion object {
        private val instance = GameLoadingProcessManager()

        @JvmStatic
        fun getInstance(): GameLoadingProcessManager = instance
    }

    @Volatile
    var isLoadingAlreadyDone = false
        private set

    @Volatile
    private var current = 0

    /** Steps the shown progress and returns it; the target only keeps it from lagging far behind. */
    @Synchronized
    fun updateProcess(target: Int): Int {
        current = when {
            current < target -> current + 1
            current < 99 -> current + 1
            else -> current
        }
        return current
    }

    fun getCurrentLoadingProcess(): Int = current

    @Synchronized
    fun onLoadingAlreadyDone() {
        isLoadingAlreadyDone = true
        current = 100
    }

    @Synchronized
    fun clear() {
        isLoadingAlreadyDone = false
        current = 0
    }
}
