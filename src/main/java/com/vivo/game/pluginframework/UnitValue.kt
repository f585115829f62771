package com.vivo.game.pluginframework

/**
 * Singleton value whose string form is "kotlin.Unit".
 *
 * @see [Unit]
 */
object UnitValue {
    /**
     * Returns the same text as Kotlin's Unit.toString().
     */
    override fun toString() = "kotlin.Unit"
}
