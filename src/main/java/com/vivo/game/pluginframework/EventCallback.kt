/*
 * Single-method callback for an event id with string parameters, usable as a lambda.
 */
package com.vivo.game.pluginframework

/**
 * 事件回调
 */
fun interface EventCallback {
    fun onEvent(id: String, params: HashMap<String, String>)
}
