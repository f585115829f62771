/*
 * Singleton whose string form is the text kotlin.Unit.
 */
package com.vivo.game.plugin

object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
