package com.vivo.game.pluginframework

/** A list item that tells the adapter which kind of view shows it. */
interface ViewType {
    val itemViewType: Int
}
