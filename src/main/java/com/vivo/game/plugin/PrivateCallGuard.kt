/*
 * Both functions ignore their argument and always throw UnsupportedOperationException, so any call
 * that runs fails.
 */
package com.vivo.game.plugin

object PrivateCallGuard {

    @JvmStatic
    inline fun failPrivateUse(any: Any?): Unit {
        throw UnsupportedOperationException("This function can only be used privately")
    }

    @JvmStatic
    inline fun failPrivateAccess(any: Any?): Unit {
        throw UnsupportedOperationException("This function can only be used privately")
    }
}
