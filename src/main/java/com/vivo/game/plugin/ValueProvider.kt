/*
 * Serves as an abstract base whose subclasses each supply a single Int through value.
 */
package com.vivo.game.plugin

abstract class ValueProvider {
    abstract val value: Int
}
