package com.vivo.game.pluginframework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

object ContextStarter {
    fun checkSelfPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)

    /** From a context that is no activity, the start needs a new task. */
    fun startActivity(context: Context, intent: Intent, options: Bundle?) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, options)
    }
}
