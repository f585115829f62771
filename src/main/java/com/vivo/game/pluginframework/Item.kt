package com.vivo.game.pluginframework

/**
 * The item type that ItemProvider, its only user, hands out (as Item<*>);
 * it uses no member of it.
 */
interface Item<T>
