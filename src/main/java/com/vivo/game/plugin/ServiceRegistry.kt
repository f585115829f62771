/*
 * Process-wide lookup from names to binders, backed by a BoundedLinkedMap built with 5. Adding a
 * name that already exists replaces its binder.
 */
package com.vivo.game.plugin

import android.os.IBinder

object ServiceRegistry {
    private val services: MutableMap<String, IBinder> = BoundedLinkedMap(5)

    @JvmStatic
    fun getService(name: String): IBinder? {
        return services[name]
    }

    fun addService(name: String, service: IBinder) {
        services.put(name, service)
    }

    fun removeService(name: String): IBinder? {
        return services.remove(name)
    }
}
