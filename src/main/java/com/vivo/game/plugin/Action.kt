/*
 * Functional interface for a no-argument action that returns nothing.
 */
package com.vivo.game.plugin

public fun interface Action {
    public fun run()
}
