/*
 * Reads an Int argument at a position, accepting Int or Long and returning 0 otherwise.
 */
package com.vivo.game.pluginframework

object ArgReader {

    fun getIntArg(args: Array<Any?>, pos: Int = 1): Int {
        return when (val returnValue = args.getOrNull(pos)) {
            is Long -> returnValue.toInt()
            is Int -> returnValue
            else -> 0
        }
    }
}
