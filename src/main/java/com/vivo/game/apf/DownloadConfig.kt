package com.vivo.game.apf

object DownloadConfig {
    @JvmField
    var debug = false

    /** Bytes read per network read. */
    const val BUFFER_SIZE = 8192
}
