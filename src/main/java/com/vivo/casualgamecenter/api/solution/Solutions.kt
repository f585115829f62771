/*
 * Two CommonSolution kinds that pass the stored request code, options and intent callback to
 * DefaultRouter: one names the target activity by class, the other by route path. Any ContextTask
 * other than DefaultRouter is ignored.
 */
package com.vivo.casualgamecenter.api.solution

import android.app.Activity
import android.content.Context
import com.vivo.game.pluginframework.ContextTask
import com.vivo.game.pluginframework.DefaultRouter

/** Opens an activity by its class. */
class ClassSolution(val context: Context, val clazz: Class<out Activity>) : CommonSolution() {
    override fun route(router: ContextTask) {
        if (router !is DefaultRouter) return
        // Only an Activity can get a result back, so requestCode is passed only then; from any
        // other context the router starts without it.
        if (context is Activity) {
            router.startActivity(context, clazz, requestCode, bundle, callback)
        } else {
            router.startActivity(context, clazz, bundle, callback)
        }
    }
}

/** Opens the activity registered under a route path. */
class PathSolution(val context: Context, val path: String) : CommonSolution() {
    override fun route(router: ContextTask) {
        if (router !is DefaultRouter) return
        if (context is Activity) {
            router.startActivity(context, path, requestCode, bundle, callback)
        } else {
            router.startActivity(context, path, bundle, callback)
        }
    }
}
