/*
 * Callback pair for an operation that ends with either a string result or an error message.
 */
package com.vivo.game.pluginframework

interface PathListener {
    fun onResult(result: String?)
    fun onError(message: String?)
}
