/*
 * Maps int cookies to callbacks in a SparseArray that is created on the first add. Unknown
 * cookies, or lookups before any add, return null, and adding a cookie again replaces its
 * callback.
 */
package com.vivo.game.plugin

import android.util.SparseArray

//回调管理
class CallbackStore {
    private var callbacks: SparseArray<Callback<*>>? = null
    fun addCallback(cookie: Int, callback: Callback<*>?) {
        if (callbacks == null) {
            callbacks = SparseArray()
        }
        callbacks!!.put(cookie, callback)
    }

    fun getCallback(cookie: Int): Callback<*>? {
        return if (callbacks == null) {
            null
        } else callbacks!![cookie]
    }
}
