package com.vivo.game.pluginframework

import android.view.View

/**
 * Small view helpers for the list footers: shows or hides a view that may be absent.
 */
object ViewUtils {
    /** GONE when [gone], VISIBLE otherwise; a null view is ignored. */
    @JvmStatic
    fun setGone(view: View?, gone: Boolean) {
        view ?: return
        val visibility = if (gone) View.GONE else View.VISIBLE
        if (view.visibility != visibility) view.visibility = visibility
    }
}
