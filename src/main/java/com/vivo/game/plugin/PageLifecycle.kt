/*
 * Lets a page say whether it is finishing and be told when it is shown or hidden.
 */
package com.vivo.game.plugin

interface PageLifecycle {
    val isFinishing: Boolean
    fun onPageShown()
    fun onPageHidden()
}
