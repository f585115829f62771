package com.vivo.game.pluginframework

import android.os.Binder

/** The "account" service that games' account calls are routed to. */
class VivoAccountManagerService private constructor() : Binder() {
    companion object {
        private val instance = VivoAccountManagerService()

        @JvmStatic
        fun systemReady() {
        }

        @JvmStatic
        fun get(): VivoAccountManagerService = instance
    }
}
