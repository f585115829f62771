/*
 * Creates and deletes notification channels by id on Android O and later. bindMode creates a
 * channel of low importance with the given id and name, and unbindMode deletes the channel with
 * that id. The constants are ids for callers to pass.
 */
package com.vivo.game.pluginframework

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The notification channels the engine's processes post under (Android O on): the current modes
 * are created, the tiers of earlier versions removed.
 */
object ProcessModeHelper {
    const val daemonMode = "apf_mode_daemon"
    const val systemMode = "apf_mode_system"
    const val appMode = "apf_mode_app"
    const val phoneMode = "apf_mode_phone"
    const val daemonTier = "apf_tier_daemon"
    const val systemTier = "apf_tier_system"
    const val defaultTier = "apf_tier_default"
    const val lightTier = "apf_tier_light"

    @RequiresApi(Build.VERSION_CODES.O)
    fun bindMode(context: Context, id: String, name: String) {
        // If no NotificationManager is returned, the call is skipped. Creating a channel whose id
        // already exists does not add a second channel.
        context.getSystemService(NotificationManager::class.java)
            ?.createNotificationChannel(NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW))
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun unbindMode(context: Context, id: String, name: String) {
        // name is not used here; only id selects the channel to delete.
        context.getSystemService(NotificationManager::class.java)?.deleteNotificationChannel(id)
    }
}
