package com.vivo.game.pluginframework

import android.content.Context
import android.net.Uri

/** A request to open what a link names; fromUri tells a parsed Uri from a url string. */
class UriRequest(val context: Context, val uri: Uri?, val fromUri: Boolean) {
    constructor(context: Context, url: String?) : this(context, url?.let { Uri.parse(it) }, false)
}
