/*
 * Holds one shared Binder instance whose manager stays null until initialize runs with a context.
 */
package com.vivo.game.pluginframework

import android.app.NotificationManager
import android.content.Context
import android.os.Binder

/** The "notification" service: the notification manager games' notifications go through. */
class NotificationService private constructor() : Binder() {
    companion object {
        @JvmField
        val instance = NotificationService()

        @JvmStatic
        fun initialize(context: Context?) {
            // A null context, or a service that is not a NotificationManager, sets the manager to
            // null.
            instance.manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }
    }

    var manager: NotificationManager? = null
        private set
}
