package com.vivo.game.pluginframework

/** The engine's state and the settings the binder-service provider applies at its start. */
class VirtualEngine private constructor() {
    companion object {
        @JvmField
        val instance = VirtualEngine()
    }

    /** Whether the engine has started in this process. */
    val isStartup: Boolean
        get() = ActivityInfoResolver.getInstance().isEngineStarted

    var settings: Settings? = Settings.load()

    /** Whether the provider's start clears tasks and processes an earlier run of the engine left. */
    class Settings(var isClearTasksEnabled: Boolean, var isClearProcessesEnabled: Boolean) {
        companion object {
            private const val KEY_CLEAR_TASKS = "apf_clear_tasks"
            private const val KEY_CLEAR_PROCESSES = "apf_clear_processes"

            fun load() = Settings(
                KeyValueStore.getBoolean(KEY_CLEAR_TASKS, false),
                KeyValueStore.getBoolean(KEY_CLEAR_PROCESSES, false)
            )
        }

        /** Keeps them for later starts. */
        fun applySettings() {
            KeyValueStore.putBoolean(KEY_CLEAR_TASKS, isClearTasksEnabled)
            KeyValueStore.putBoolean(KEY_CLEAR_PROCESSES, isClearProcessesEnabled)
        }
    }
}
