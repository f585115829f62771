/*
 * Closed set of two singleton cases, VIVO and OTHER, so a when over RomType needs no else branch.
 */
package com.vivo.game.pluginframework

sealed class RomType {
    object VIVO: RomType()
    object OTHER: RomType()
}
