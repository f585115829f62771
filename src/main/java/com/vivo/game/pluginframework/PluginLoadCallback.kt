package com.vivo.game.pluginframework

/**
 * Stages of the engine's start: preload (packages to keep loaded), install (a game's process
 * gets its listeners) and ready.
 */
interface PluginLoadCallback {
    fun onReady()
    fun onInstall()
    fun onPreload()
}
