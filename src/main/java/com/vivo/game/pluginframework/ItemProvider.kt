/*
 * Exposes a collection of items with any type argument.
 */
package com.vivo.game.pluginframework

interface ItemProvider {
    val items: Collection<Item<*>>
}
