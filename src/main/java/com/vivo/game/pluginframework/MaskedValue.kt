/*
 * Pairs an integer mask with an integer value for implementers.
 */
package com.vivo.game.pluginframework

interface MaskedValue {
    val mask: Int
    val value: Int
}
