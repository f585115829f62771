/*
 * Callback interface notified when something opens and when it closes.
 */
package com.vivo.game.plugin

interface StateListener {
    fun onOpen()
    fun onClose()
}
