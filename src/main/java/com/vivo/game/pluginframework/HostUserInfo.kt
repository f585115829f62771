package com.vivo.game.pluginframework

/**
 * The host as the engine's provider sees it. userName is the authority the host's binder provider
 * is registered under; NativeServiceManager calls the provider there.
 */
class HostUserInfo(val userName: String?)
