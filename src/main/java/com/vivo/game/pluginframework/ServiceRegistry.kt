/*
 * Keeps IBinder services by name in one shared object. Adding under an existing name replaces the
 * entry, and looking up an unknown name returns null.
 */
package com.vivo.game.pluginframework

import android.os.IBinder

object ServiceRegistry {
    private val services: MutableMap<String, IBinder> = ServiceMap(5)

    @JvmStatic
    fun getService(name: String): IBinder? {
        return services[name]
    }

    fun addService(name: String, service: IBinder) {
        services[name] = service
    }

    fun removeService(name: String): IBinder? {
        return services.remove(name)
    }
}
