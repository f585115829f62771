/*
 * Declares an empty singleton object with no members or state.
 */
package com.vivo.game.pluginframework

object InstanceHolder
