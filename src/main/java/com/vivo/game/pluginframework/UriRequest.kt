package com.vivo.game.pluginframework

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * A request to open what a link names; fromUri tells a parsed Uri from a url string. Its extras go
 * into the intent of the screen it opens.
 */
open class UriRequest(val context: Context, val uri: Uri?, val fromUri: Boolean) {
    constructor(context: Context, url: String?) : this(context, url?.let { Uri.parse(it) }, false)
    constructor(context: Context, uri: Uri) : this(context, uri, true)

    val extras = Bundle()

    fun putExtra(key: String, value: Int) = extras.putInt(key, value)
    fun putExtra(key: String, value: Boolean) = extras.putBoolean(key, value)
    fun putExtra(key: String, value: Bundle) = extras.putBundle(key, value)

    /** The extra under key if it is a T, else defaultValue. */
    fun <T> getExtra(clazz: Class<T>, key: String, defaultValue: T?): T? {
        @Suppress("DEPRECATION") val value = extras.get(key)
        return if (clazz.isInstance(value)) clazz.cast(value) else defaultValue
    }

    /** Opens the link through RequestFacade's dispatcher. */
    fun start() = RequestFacade.enqueueRequest(this)
}
