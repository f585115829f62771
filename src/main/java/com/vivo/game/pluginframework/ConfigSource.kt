/*
 * Declares a keyed, switchable config source with optional headers and value equality.
 */
package com.vivo.game.pluginframework

interface ConfigSource {
    val key: String
    val isEnabled: Boolean
    val headers: HashMap<String, String>?

    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int
}
