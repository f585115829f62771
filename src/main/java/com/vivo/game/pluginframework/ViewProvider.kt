/*
 * Supplies a view group, indexed text, indexed item lists and a config source.
 */
package com.vivo.game.pluginframework

import android.view.ViewGroup

interface ViewProvider {
    fun getView(): ViewGroup?

    fun getText(index: Int): String?

    fun getDataHolder(): ConfigSource?

    fun getItems(index: Int): List<JsonSource>?
}
