/*
 * Reports a statistics event. Source info is first put into params. The event then goes straight
 * to StatisticsSender when ActivityInfoResolver says the code runs in a plugin; otherwise it is
 * sent as a broadcast intent carrying the event id and the params.
 */
package com.vivo.game.pluginframework

import android.content.Intent
import android.os.Bundle

/**
 * Event reporter that sends events directly or by broadcast.
 */
class EventReporter : EventCallback {
    override fun onEvent(eventId: String, params: HashMap<String, String>) {
        PluginStatReporter.putSourceInfo(params)

        val resolver = ActivityInfoResolver.getInstance()
        if (resolver.isIsInPlugin) {
            StatisticsSender.sendEvent(eventId, params)
        } else {
            // Otherwise report by broadcast
            val intent = Intent("com.vivo.apf.client.BROADCAST").apply {
                val bundle = Bundle()
                for ((key, value) in params) {
                    bundle.putString(key, value)
                }
                putExtra("task", "data_report")
                putExtra("params", bundle)
                putExtra("eventId", eventId)
            }
            // If the resolver holds no context, the safe call skips sending and the event is
            // silently dropped.
            ActivityInfoResolver.getInstance().mContext?.sendBroadcast(intent)
        }
    }
}
