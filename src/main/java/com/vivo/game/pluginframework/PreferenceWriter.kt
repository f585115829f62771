/*
 * Wraps commit in write so that any Throwable it raises is caught and dropped, and callers never
 * see a failure.
 */
package com.vivo.game.pluginframework

import android.annotation.SuppressLint

internal object PreferenceWriter {

    private const val DEBUG: Boolean = false

    private const val TAG: String = "info"


    @SuppressLint("ApplySharedPref")
    fun write(value: String?) {
        try {
            commit(value)
        } catch (ignore: Throwable) {

        }
    }

    @SuppressLint("ApplySharedPref")
    private fun commit(value: String?) {
    }
}
