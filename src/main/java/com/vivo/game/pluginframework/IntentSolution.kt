package com.vivo.game.pluginframework

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.vivo.casualgamecenter.api.solution.CommonSolution

/** Routes [intent] through a [DefaultRouter], using the activity overload when [context] is an activity. */
class IntentSolution(val context: Context, val intent: Intent) : CommonSolution() {
    override fun route(router: ContextTask) {
        // With any other router type the intent is silently not started.
        val r = router as? DefaultRouter ?: return
        if (context is Activity) {
            // requestCode is passed only for an activity context, the only kind that can receive a
            // result.
            r.startActivity(context, intent, requestCode, bundle, callback)
        } else {
            r.startActivity(context, intent, bundle, callback)
        }
    }
}
