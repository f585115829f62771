package com.vivo.game.pluginframework

import android.app.Activity

/**
 * The router's table of paths, filled from RouteConfig at start.
 */
object RouteTable {
    private val pending = HashMap<String, Class<out Activity>>()

    @Volatile
    private var table: Map<String, Class<out Activity>> = emptyMap()

    fun getInstance(): RouteTable = this

    fun register(config: RouteConfig): RouteTable {
        synchronized(pending) { pending.putAll(config.routes) }
        return this
    }

    /** Makes every registered path findable. */
    fun build() {
        synchronized(pending) { table = HashMap(pending) }
    }

    fun find(path: String?): Class<out Activity>? = table[path]
}
