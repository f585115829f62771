package com.vivo.game.pluginframework

/**
 * Written for the build: the item type that ItemProvider, its only user, hands out (as Item<*>);
 * it uses no member of it.
 */
interface Item<T>
