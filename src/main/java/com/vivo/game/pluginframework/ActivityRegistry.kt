/*
 * Looks up Activity classes by destination string, one at a time or as a whole map.
 */
package com.vivo.game.pluginframework

import android.app.Activity

interface ActivityRegistry {
    fun getActivityClass(dest: String): Class<out Activity>?
    fun getActivityMap(): Map<String, Class<out Activity>>
}
