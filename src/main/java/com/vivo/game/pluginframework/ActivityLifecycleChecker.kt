/*
 * A null activity counts as not alive, so callers can pass one unchecked.
 */
package com.vivo.game.pluginframework

import android.app.Activity

object ActivityLifecycleChecker {
    /** Neither finishing nor destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
