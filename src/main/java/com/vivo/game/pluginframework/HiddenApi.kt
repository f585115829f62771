package com.vivo.game.pluginframework

/**
 * Written for the build: the annotation that NamedType carries, its only user. It only tags.
 */
annotation class HiddenApi
