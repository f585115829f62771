package com.vivo.game.pluginframework

import android.app.Activity
import android.content.Intent
import android.os.Bundle

object ActivityStarter {
    /** A request code of 0 or more asks for a result. */
    fun startActivity(activity: Activity, intent: Intent, requestCode: Int, options: Bundle?) {
        activity.startActivityForResult(intent, requestCode, options)
    }
}
