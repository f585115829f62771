/*
 * Declares an empty singleton object with no members or state.
 */
package com.vivo.game.plugin

object Holder
