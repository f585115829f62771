/*
 * Overwrites the String argument that directly follows the first IBinder in an argument array with
 * the client package name.
 */
package com.vivo.game.plugin

import android.os.IBinder

object TokenArgReplacer {
    fun replaceStringAfterBinder(os: Array<Any?>?) {
        val binderIndex = os?.indexOfFirst { it is IBinder } ?: -1
        // Example: for [intent, binder, "x"] the binder is found at index 1, so index 2 is
        // replaced. A binder at index 0, a null array or no binder leaves the array unchanged.
        if (binderIndex > 0) {
            val strIndex = binderIndex + 1
            if (os?.getOrNull(strIndex) is String) {
                os[strIndex] = ClientContext.get().packageName
            }
        }
    }
}
