/*
 * Null-safe list check where null and empty both count as empty.
 */
package com.vivo.game.pluginframework

object CollectionUtils {
    fun isNullOrEmpty(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }
}
