/*
 * Receives an event name with its string parameters for reporting.
 */
package com.vivo.game.plugin

interface ReportCallback {
    fun onReport(eventName: String, params: HashMap<String, String>)
}
