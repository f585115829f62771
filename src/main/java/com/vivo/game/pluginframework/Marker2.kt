/*
 * Opt-in, experimental ValueProvider subtype, available since Kotlin 1.3.
 */
package com.vivo.game.pluginframework

@ChannelApiOptIn
@SinceKotlin("1.3")
@ExperimentalMarker
public interface Marker2 : ValueProvider
