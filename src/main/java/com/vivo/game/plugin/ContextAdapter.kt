/*
 * Adapts a plain Context to BaseContextAdapter by forwarding its package name and activity starts.
 */
package com.vivo.game.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent

internal class ContextAdapter(override val context: Context) : BaseContextAdapter() {
    override val packageName: String
        get() = context.packageName

    override fun startActivity(intent: Intent) {
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
