package com.vivo.game.pluginframework

/**
 * The SDK levels a hooker class applies to: sdkVersion is the lowest level, value the levels it
 * is listed for.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SdkVersion(vararg val value: Int = [], val sdkVersion: Int = -1)
