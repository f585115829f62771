package com.vivo.game.download

import android.content.Context
import com.vivo.game.download.internal.db.DownloadDatabase
import com.vivo.game.pluginframework.AppGlobals

/**
 * The game downloader's process-wide state: the context its database lives in.
 */
class GameDownloader private constructor() {

    companion object {
        private val instance = GameDownloader()

        @JvmStatic
        fun getInstance(): GameDownloader = instance

        /** The application the downloads and their database belong to. */
        @JvmStatic
        fun getContext(): Context = AppGlobals.getApplication()
    }

    /** Closes the download database; the next access opens it again. */
    fun release() {
        DownloadDatabase.INSTANCE.close()
    }
}
