/*
 * Contract for anything that can supply a root View, possibly null.
 */
package com.vivo.game.plugin

import android.view.View

interface ViewProvider {
    fun getRootView(): View?
}
