package com.vivo.game.pluginframework

import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock

/**
 * Calls a provider's call() through a ContentProviderClient. A provider whose process is still
 * starting may not be there yet, so the client is asked for again up to retryCount times, 400 ms
 * apart.
 */
object ProviderCaller {
    private const val RETRY_DELAY_MS = 400L

    /**
     * IllegalAccessException when there is no context, no provider answers at the Uri, or the
     * provider's process dies during the call.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class)
    fun call(context: Context?, uri: Uri, method: String?, arg: String?, extras: Bundle?, retryCount: Int): Bundle? {
        if (context == null) {
            throw IllegalAccessException("no context to reach $uri")
        }
        requireNotNull(method) { "no method for $uri" }
        val client = acquireClient(context, uri, retryCount)
            ?: throw IllegalAccessException("no provider at $uri")
        try {
            return client.call(method, arg, extras)
        } catch (e: RemoteException) {
            throw IllegalAccessException("provider at $uri failed: $e")
        } finally {
            client.close()
        }
    }

    private fun acquireClient(context: Context, uri: Uri, retryCount: Int): ContentProviderClient? {
        var client = context.contentResolver.acquireUnstableContentProviderClient(uri)
        var retry = 0
        while (client == null && retry < retryCount) {
            SystemClock.sleep(RETRY_DELAY_MS)
            retry++
            client = context.contentResolver.acquireUnstableContentProviderClient(uri)
        }
        return client
    }
}
