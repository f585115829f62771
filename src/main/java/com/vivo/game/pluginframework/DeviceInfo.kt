/*
 * Returns a new random version 4 UUID string on every call.
 */
package com.vivo.game.pluginframework

import java.util.UUID

object DeviceInfo {
    fun generateUuid(): String = UUID.randomUUID().toString()
}
