package com.vivo.game.pluginframework

import android.os.Binder

/** The "content" service that games' content-observer calls are routed to. */
class ContentService private constructor() : Binder() {
    companion object {
        private val instance = ContentService()

        @JvmStatic
        fun systemReady() {
        }

        @JvmStatic
        fun get(): ContentService = instance
    }
}
