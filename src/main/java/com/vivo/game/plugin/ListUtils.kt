/*
 * Treats a null list and an empty list alike as holding nothing.
 */
package com.vivo.game.plugin

object ListUtils {
    fun isNullOrEmpty(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }
}
