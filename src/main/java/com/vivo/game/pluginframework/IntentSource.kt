package com.vivo.game.pluginframework

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * The app a settings intent is built for: its package name, and the context whose package
 * manager tells whether an intent resolves on this device.
 */
class IntentSource(val context: Context, val packageName: String) {

    /** True when some activity on the device handles [intent]. */
    fun canResolve(intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
}
