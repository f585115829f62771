/*
 * Pairs an integer mask with an integer value for implementers to expose.
 */
package com.vivo.game.plugin

interface MaskedValue {
    val mask: Int

    val value: Int
}
