package com.vivo.game.pluginframework

import android.app.Activity
import com.vivo.apf.server.plugin.BackHomeActivity
import com.vivo.casualgamecenter.core.base.WebActivity

/**
 * The app's route paths and the activities they open.
 */
class RouteConfig {
    val routes: Map<String, Class<out Activity>> = mapOf("/main" to BackHomeActivity::class.java,
        "/webview" to WebActivity::class.java)
}
