/*
 * Declares a memberless singleton object that carries no state.
 */
package com.vivo.game.plugin

@SinceKotlin("1.3")
object NoopHolder
