/*
 * Opt-in marker annotation, kept in binary output, that callers must explicitly accept before use.
 */
package com.vivo.game.pluginframework

@MustBeDocumented
@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
@SinceKotlin(version = "1.3")
@Experimental
annotation class ChannelApiOptIn
