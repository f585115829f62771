/*
 * Reports an event after merging in the common parameters. When the client reports ready, the
 * event goes straight to EventUploader; otherwise its id and parameters are packed into a
 * broadcast intent for another receiver to upload.
 */
package com.vivo.game.plugin

import android.content.Intent
import android.os.Bundle
import java.util.HashMap

class ClientEventReporter : ReportCallback {

    override fun onReport(eventId: String, params: HashMap<String, String>) {
        ReportManager.instance.putCommonParams(params)
        if (ClientContext.instance.client().isReady) {
            EventUploader.upload(eventId, params)
        } else {
            val intent = Intent("com.vivo.apf.client.BROADCAST")
            intent.putExtra("task", "data_report")
            val paramsBundle = Bundle()
            for ((key, value) in params) {
                paramsBundle.putString(key, value)
            }
            intent.putExtra("params", paramsBundle)
            intent.putExtra("eventId", eventId)
            // If the client context is null, no broadcast is sent and the event is dropped.
            ClientContext.instance.client().context?.sendBroadcast(intent)
        }
    }
}
