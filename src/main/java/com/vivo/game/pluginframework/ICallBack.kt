/*
 * Hands one result of type T back; Kotlin callers can pass a lambda.
 */
package com.vivo.game.pluginframework

fun interface ICallBack<T> {
    fun onResult(result: T)
}
