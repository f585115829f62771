package com.vivo.game.pluginframework

/** The engine as a game's process sees it. */
class ApfEngine private constructor() {
    companion object {
        private val instance = ApfEngine()

        @JvmStatic
        fun getInstance(): ApfEngine = instance
    }

    /** Finishes every activity of the game through the engine's activity manager. */
    fun finishAllActivities() {
        ApfActivityManager.getInstance().finishAllActivities()
        ActivityStack.exitApplication()
    }

    /** Hands an event to the engine's event callbacks; null when none is registered. */
    fun getEventCallback(): EventCallback? {
        val resolver = ActivityInfoResolver.getInstance()
        if (resolver.eventCallbacks.isEmpty()) {
            return null
        }
        return EventCallback { id, params -> resolver.getReporter().report(id, params) }
    }
}
