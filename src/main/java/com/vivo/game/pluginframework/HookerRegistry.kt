/*
 * Maps names to BinderHooker instances under one lock; registering a name again replaces its
 * hooker, and unknown names return null.
 */
package com.vivo.game.pluginframework

internal object HookerRegistry {
    private val lock: Any = ""
    private val hookers = HashMap<String, BinderHooker>()

    fun register(name: String, hooker: BinderHooker) {
        synchronized(lock) {
            hookers[name] = hooker
        }
    }

    fun getHooker(name: String): BinderHooker? {
        synchronized(lock) {
            return hookers[name]
        }
    }
}
