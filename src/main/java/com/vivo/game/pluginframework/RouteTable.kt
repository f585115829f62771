package com.vivo.game.pluginframework

import android.app.Activity

/**
 * A table of route paths and the activities they open, filled from RouteConfig at start, with the
 * router that opens them. The companion is the app's table; WEB is the table of web pages.
 */
open class RouteTable {
    private val pending = HashMap<String, Class<out Activity>>()

    @Volatile
    private var table: Map<String, Class<out Activity>> = emptyMap()

    /** What the navigation extensions route through. */
    val route: ContextTask = DefaultRouter()

    fun register(config: RouteConfig): RouteTable {
        synchronized(pending) { pending.putAll(config.routes) }
        return this
    }

    /** Makes every registered path findable. */
    fun build() {
        synchronized(pending) { table = HashMap(pending) }
    }

    fun find(path: String?): Class<out Activity>? = table[path]

    companion object : RouteTable() {
        @JvmStatic
        fun getInstance(): RouteTable = this

        @JvmField
        val WEB = RouteTable()
    }
}
