/*
 * Extension functions callable on any receiver, even null, that throw
 * UnsupportedOperationException whenever they are called.
 */
package com.vivo.game.pluginframework

fun Any?.rejectPrivateInvoke() {
    throw UnsupportedOperationException("This function can only be used privately")
}

fun Any?.rejectPrivateCall() {
    throw UnsupportedOperationException("This function can only be used privately")
}
