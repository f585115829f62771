/*
 * Funnels every request into one shared RequestManager; URL strings and Uris are first wrapped in
 * a Request with the caller's context, the Uri form also passing true.
 */
package com.vivo.game.plugin

import android.content.Context
import android.net.Uri

object RequestDispatcher {

        val manager = RequestManager()

        fun enqueueRequest(request: Request) {
            manager.enqueue(request)
        }

        fun enqueueUrl(context: Context, url: String?) {
            manager.enqueue(Request(context, url))
        }

        fun enqueueUri(context: Context, uri: Uri) {
            manager.enqueue(Request(context, uri, true))
        }

}
