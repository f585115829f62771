package com.vivo.game.pluginframework

/**
 * Holds five event code strings that all share the same suffix after the bar.
 */
object EventCodes {
    const val CODE_6 = "00006|198"

    const val CODE_7 = "00007|198"

    const val CODE_29 = "00029|198"

    const val CODE_8 = "00008|198"

    const val CODE_30 = "00030|198"
}
