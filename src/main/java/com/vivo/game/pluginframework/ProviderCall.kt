package com.vivo.game.pluginframework

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object ProviderCall {
    private const val TAG = "ProviderCall"

    /**
     * Uses the AppHolder context and five retries; an IllegalAccessException becomes a null result.
     */
    fun callSafely(authority: String, method: String?, arg: String?, extras: Bundle?): Bundle? {
        return try {
            call(
                authority,
                AppHolder.instance.context,
                method,
                arg,
                extras,
                5
            )
        } catch (e: IllegalAccessException) {
            null
        }
    }

    @Throws(IllegalAccessException::class)
    fun call(
        authority: String,
        context: Context?,
        method: String?,
        arg: String?,
        extras: Bundle?,
        retryCount: Int
    ): Bundle? {
        return ProviderCaller.call(
            context,
            Uri.parse("content://$authority"),
            method,
            arg,
            extras,
            retryCount
        )
    }

    class Builder(val context: Context?, val authority: String) {
        var method: String? = null
        var arg: String? = null
        /**
         * Each Builder has one Bundle, filled by putExtra and passed as the extras on every call,
         * even when nothing was put.
         */
        val bundle = Bundle()
        /**
         * The default of five retries matches the top-level callSafely.
         */
        var retryCount = 5
        fun withArg(arg: String?): Builder {
            this.arg = arg
            return this
        }

        fun withMethod(method: String?): Builder {
            this.method = method
            return this
        }

        fun putExtra(name: String?, value: Any?): Builder {
            // Branches are tested top to bottom: Boolean, Int and String are also Serializable, so
            // they come first to get typed puts, and Bundle is Parcelable, so it precedes the
            // Parcelable case.
            when (value) {
                is Boolean -> {
                    bundle.putBoolean(name, value)
                }
                is Int -> {
                    bundle.putInt(name, value)
                }
                is String -> {
                    bundle.putString(name, value)
                }
                is Serializable -> {
                    bundle.putSerializable(name, value)
                }
                is Bundle -> {
                    bundle.putBundle(name, value)
                }
                is Parcelable -> {
                    bundle.putParcelable(name, value)
                }
                is IntArray -> {
                    bundle.putIntArray(name, value)
                }
                else -> {
                    // Null and any unmatched type throw; for null the message reads "Unknown type
                    // null in Bundle." because toString on a null receiver yields "null".
                    throw IllegalArgumentException(
                        "Unknown type " + value?.javaClass
                            .toString() + " in Bundle."
                    )
                }
            }
            return this
        }


        /**
         * Same request as call, but an IllegalAccessException yields null.
         */
        fun callSafely(): Bundle? {
            return try {
                call()
            } catch (e: IllegalAccessException) {
                null
            }
        }

        fun withRetryCount(retryCount: Int): Builder {
            this.retryCount = retryCount
            return this
        }

        @Throws(IllegalAccessException::class)
        fun call(): Bundle? {
            return ProviderCall.call(
                authority,
                context,
                method,
                arg,
                bundle, retryCount
            )
        }


    }
}
