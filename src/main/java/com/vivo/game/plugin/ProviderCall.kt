package com.vivo.game.plugin

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object ProviderCall {
    private const val TAG = "ProviderCall"

    /**
     * Uses the plugin core's context and five retries.
     */
    fun callSafely(authority: String, method: String?, arg: String?, extras: Bundle?): Bundle? {
        return try {
            call(authority, PluginCore.get().getContext(), method, arg, extras, 5)
        } catch (ignored: IllegalAccessException) {
            null
        }
    }

    @Throws(IllegalAccessException::class)
    fun call(authority: String, context: Context?, method: String?, arg: String?, extras: Bundle?, retryCount: Int): Bundle? {
        return ProviderHelper.call(context, Uri.parse("content://$authority"), method, arg, extras, retryCount)
    }

    class Builder(val context: Context?, val authority: String) {
        var method: String? = null
        var arg: String? = null
        /**
         * Each builder has one Bundle, and build passes it on as it is.
         */
        val extras = Bundle()
        fun withMethod(method: String?): Builder {
            this.method = method
            return this
        }

        fun withArg(arg: String?): Builder {
            this.arg = arg
            return this
        }

        /**
         * Check order matters: Boolean and String are also Serializable, and Bundle is also
         * Parcelable, so their specific put methods are chosen first. A null value or an unlisted
         * type throws, and a repeated key overwrites the earlier value.
         */
        fun putExtra(key: String?, value: Any?): Builder {
            if (value is Boolean) {
                extras.putBoolean(key, value)
            } else if (value is Int) {
                extras.putInt(key, value)
            } else if (value is String) {
                extras.putString(key, value)
            } else if (value is Serializable) {
                extras.putSerializable(key, value)
            } else if (value is Bundle) {
                extras.putBundle(key, value)
            } else if (value is Parcelable) {
                extras.putParcelable(key, value)
            } else if (value is IntArray) {
                extras.putIntArray(key, value)
            } else {
                throw IllegalArgumentException("Unknown type " + value?.javaClass + " in Bundle.")
            }
            return this
        }

        /**
         * Defaults to the same five retries that callSafely uses.
         */
        private var retryCount = 5
        fun withRetryCount(retryCount: Int): Builder {
            this.retryCount = retryCount
            return this
        }

        @Throws(IllegalAccessException::class)
        fun build(): Bundle? {
            return call(authority, context, method, arg, extras, retryCount)
        }

        fun buildSafely(): Bundle? {
            return try {
                build()
            } catch (ignored: IllegalAccessException) {
                null
            }
        }
    }
}
