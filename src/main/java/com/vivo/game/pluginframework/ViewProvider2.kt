/*
 * Supplies a View to its callers, and the View returned may be null.
 */
package com.vivo.game.pluginframework

import android.view.View

interface ViewProvider2 {
    fun getView(): View?
}
