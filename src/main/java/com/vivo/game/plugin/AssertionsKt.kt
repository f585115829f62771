/*
 * Throws AssertionError on a false condition, but only while AssertionSettings.enabled is set;
 * otherwise no check is made.
 */
package com.vivo.game.plugin

@Suppress("NOTHING_TO_INLINE")
public inline fun assert(value: Boolean) {
    if (AssertionSettings.enabled) {
        if (!value) {
            throw AssertionError("Assertion failed")
        }
    }
}

public inline fun assert(value: Boolean, lazyMessage: () -> Any) {
    if (AssertionSettings.enabled) {
        if (!value) {
            // The message lambda runs only when the assertion fails.
            val message = lazyMessage()
            throw AssertionError(message)
        }
    }
}
