package com.vivo.game.pluginframework

/** Hands back the outcome of an asynchronous query: whether it succeeded, and its result. */
interface CommCallback<T> {
    fun onResult(success: Boolean, result: T)
}
