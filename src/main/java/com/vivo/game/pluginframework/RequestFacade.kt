/*
 * Funnels every request into one shared RequestDispatcher. A URL string or Uri is first wrapped
 * with the given Context into a UriRequest.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.net.Uri

object RequestFacade {

    val dispatcher: RequestDispatcher = RequestDispatcher()

    fun enqueueRequest(request: UriRequest) {
        dispatcher.enqueue(request)
    }


    fun enqueueUrl(context: Context, url: String?) {
        dispatcher.enqueue(UriRequest(context, url))
    }

    fun enqueueUri(context: Context, uri: Uri) {
        dispatcher.enqueue(UriRequest(context, uri, true))
    }
}
