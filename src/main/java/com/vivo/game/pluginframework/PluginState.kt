/*
 * A ready flag that setReady writes and any thread reads.
 */
package com.vivo.game.pluginframework

object PluginState {
    @Volatile
    var isReady = false
        private set

    fun setReady(ready: Boolean) {
        isReady = ready
    }
}
