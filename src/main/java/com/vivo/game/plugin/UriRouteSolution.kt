/*
 * Routes a fixed Uri only when the payload is a UriRouter, ignoring any other payload.
 */
package com.vivo.game.plugin

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.vivo.casualgamecenter.api.solution.CommonSolution
import java.io.UnsupportedEncodingException

class UriRouteSolution(val context: Context, val uri: Uri) : CommonSolution() {
    @Throws(UnsupportedEncodingException::class)
    override fun route(router: Payload) {
        if (router is UriRouter) {
            // Only an Activity context gets the overload with a request code, since only an
            // activity can receive a result; other contexts omit it.
            if (context is Activity) {
                router.route(context as Activity, uri, getRequestCode(), getOptions(), getCallback())
            } else {
                router.route(context, uri, getOptions(), getCallback())
            }
        }
    }
}
