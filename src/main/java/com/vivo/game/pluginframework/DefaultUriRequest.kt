/*
 * Builds a request from an activity's launch intent. handleActivity takes the intent's data URI
 * and extras, wraps them in a DefaultUriRequest, sets "from" to 1 and "return_main" to false, and
 * starts it. Incoming extras are merged into one Bundle stored as the "intent_extra" extra, which
 * is created on first use. Each setter returns the same request so calls can be chained before
 * start.
 */
package com.vivo.game.pluginframework

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle

class DefaultUriRequest constructor(context: Context, uri: Uri ): UriRequest(context, uri) {

    companion object Launcher {

        /**
         * A null activity is ignored, and an activity whose intent or data URI is missing is
         * finished. Any exception while building or starting the request is only printed, and this
         * method does not finish the activity in that case.
         */
        fun handleActivity(activity: Activity?) {
            if (activity == null) {
                return
            }
            val intent = activity.intent
            if (intent == null) {
                activity.finish()
                return
            }
            val uri = intent.data
            if (uri == null) {
                activity.finish()
                return
            }
            try {
                val extras = intent.extras
                DefaultUriRequest(activity, uri)
                    .setFrom(1)
                    .setReturnMain(false)
                    .putExtras(extras)
                    .start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the Bundle stored under "intent_extra" and creates and stores one if none is there. It
     * is synchronized on the request so concurrent callers cannot each create a separate Bundle.
     */
    @Synchronized
    private fun getOrCreateExtras(): Bundle {
        var bundle: Bundle? = getExtra(Bundle::class.java, "intent_extra", null)
        if (bundle == null) {
            bundle = Bundle()
            putExtra("intent_extra", bundle)
        }
        return bundle
    }

    fun setFrom(from: Int): DefaultUriRequest {
        putExtra("from", from)
        return this
    }

    fun setReturnMain(returnMain: Boolean): DefaultUriRequest {
        putExtra("return_main", returnMain)
        return this
    }

    /**
     * A null bundle is skipped. Keys already in the stored Bundle are overwritten by incoming
     * values with the same key, as Bundle.putAll does.
     */
    fun putExtras(extras: Bundle?): DefaultUriRequest {
        if (extras != null) {
            getOrCreateExtras().putAll(extras)
        }
        return this
    }
}
