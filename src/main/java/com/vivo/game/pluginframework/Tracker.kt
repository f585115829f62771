/*
 * Tracker passes a TrackEvent's id and params to StatisticsSender, which posts them in the
 * background.
 */
package com.vivo.game.pluginframework

/** An event the screens report. */
interface TrackEvent {
    val eventId: String
    val params: Map<String, String?>
}

object Tracker {
    fun report(event: TrackEvent) {
        StatisticsSender.report(event.eventId, event.params)
    }
}
