/*
 * Map from names to BinderHooker, guarded by a single lock shared by register and find.
 * Registering a name that already exists replaces the earlier hooker.
 */
package com.vivo.game.plugin

/**
 * 已注册的hook处理器。
 */
object HookRegistry {

    private val lock: Any = ""
    private val hookers = HashMap<String, BinderHooker>()

    fun register(name: String, hooker: BinderHooker) {
        synchronized(lock) {
            hookers[name] = hooker
        }
    }

    fun find(name: String): BinderHooker? {
        synchronized(lock) {
            return hookers[name]
        }
    }

}
