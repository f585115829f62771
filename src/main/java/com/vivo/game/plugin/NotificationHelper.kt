package com.vivo.game.plugin

import android.app.NotificationManager
import android.content.Context

/**
 * Games' notifications, which the host posts under the tag "<pkg>:<user>".
 */
class NotificationHelper private constructor() {
    companion object {
        private val instance = NotificationHelper()

        @JvmStatic
        fun get(): NotificationHelper = instance
    }

    /** userId -1 cancels the game's notifications of every user. */
    fun cancelAllNotification(pkgName: String?, userId: Int) {
        val manager = ClientContext.get().getContext()
            ?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        manager.activeNotifications.filter { n ->
            val tag = n.tag ?: return@filter false
            tag == "$pkgName:$userId" || (userId == -1 && tag.startsWith("$pkgName:"))
        }.forEach { manager.cancel(it.tag, it.id) }
    }
}
