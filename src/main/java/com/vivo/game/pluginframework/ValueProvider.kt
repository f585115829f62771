package com.vivo.game.pluginframework

/**
 * Declares an opt-in experimental provider whose value depends on the challenge flag.
 */
@ExperimentalMarker
@SinceKotlin("1.3")
@ChannelApiOptIn
interface ValueProvider : BaseValueProvider {
@ExperimentalMarker
@ChannelApiOptIn
fun getValue(isChallenge: kotlin.Boolean): ProvidedValue
}
