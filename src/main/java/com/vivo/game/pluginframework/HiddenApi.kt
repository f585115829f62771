package com.vivo.game.pluginframework

/**
 * The annotation that NamedType carries, its only user. It only tags.
 */
annotation class HiddenApi
