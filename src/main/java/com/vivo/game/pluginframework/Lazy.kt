/*
 * Read-only holder exposing a value and whether it has been computed yet.
 */
package com.vivo.game.pluginframework

interface Lazy<out T> {

    val value: T

    val isInitialized: Boolean
}
