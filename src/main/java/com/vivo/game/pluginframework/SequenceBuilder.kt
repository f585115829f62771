/*
 * Declares buildSequence, which takes a BuilderScope receiver block, behind opt-in and marker
 * annotations.
 */
package com.vivo.game.pluginframework

@ChannelApiOptIn
@SinceKotlin("1.3")
@Suppress("UNUSED_PARAMETER")
@ExperimentalBuilderApi
@InlineWithCoroutines
public fun buildSequence(block: BuilderScope.() -> Unit) {
}
