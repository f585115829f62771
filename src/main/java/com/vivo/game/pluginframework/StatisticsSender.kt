package com.vivo.game.pluginframework

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts each event as JSON {"eventId", "params"} to the server's report address, off the main
 * thread. A failed post is logged and dropped.
 */
object StatisticsSender {
    private const val TAG = "StatisticsSender"

    @JvmStatic
    fun report(eventId: String, params: Map<String, String?>) {
        val body = JSONObject().put("eventId", eventId).put("params", JSONObject(params)).toString()
        ThreadPool.execute(Runnable {
            try {
                val connection = URL(ServerConfig.reportUrl).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 10000
                connection.readTimeout = 5000
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
                VLog2.debug(TAG, "report $eventId: ${connection.responseCode}")
                connection.disconnect()
            } catch (e: Exception) {
                VLog2.error(TAG, "report $eventId failed: $e")
            }
        })
    }

    /** [report] under the names the application and the event reporter call it by. */
    @JvmStatic
    fun send(eventId: String, params: Map<String, String?>) = report(eventId, params)

    @JvmStatic
    fun sendEvent(eventId: String, params: Map<String, String?>) = report(eventId, params)
}
