/*
 * Rewrites one specific library path: when the path contains it, the first "user/0" becomes "app";
 * any other path, or null, is returned as given.
 */
package com.vivo.game.pluginframework

import android.util.Log

object SoftLinkFixer {
    const val TAG = "SoftLinkFixer"

    private fun stripUser0(path: String): String {
        val index = path.indexOf("user/0")
        if (index == -1) {
            return path
        }

        // For example, "/data/user/0/x" becomes "/data/app/x"; only the first occurrence is
        // replaced.
        return path.replaceRange(startIndex = index, endIndex = "user/0".length + index, replacement = "app")
    }

    fun fixPath(path: String?): String? {
        try {
            if (path?.contains(other = "user/0/com.aligames.kuang.kybc.vivo/adpsdk/lib/libsoftlink.so") == true) {
                return stripUser0(path)
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
        return path
    }
}
