/*
 * Value key for a notification, whose equality covers id, userId, pkgName and the nullable tag.
 */
package com.vivo.game.pluginframework

data class NotificationData(val id: Int, val userId: Int, val pkgName: String, val tag: String?) {
    override fun toString(): String {
        return "NotificationData(id=$id, userId=$userId, pkgName=$pkgName, tag=$tag)"
    }
}
