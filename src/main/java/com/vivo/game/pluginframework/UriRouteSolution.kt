/*
 * Routes its uri through a DefaultRouter. requestCode is passed only when context is an Activity,
 * since only an Activity can receive a result.
 */
package com.vivo.game.pluginframework

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.vivo.casualgamecenter.api.solution.CommonSolution
import java.io.UnsupportedEncodingException

class UriRouteSolution(val context: Context, val uri: Uri) : CommonSolution() {

    @Throws(UnsupportedEncodingException::class)
    public override fun route(router: ContextTask) {
        // Any other router makes this a silent no-op.
        if (router !is DefaultRouter) return

        if (context is Activity) {
            router.startActivity(context, uri, requestCode, bundle, callback)
        } else {
            router.startActivity(context, uri, bundle, callback)
        }
    }
}
