package com.vivo.game.pluginframework

/**
 * Marker interface carrying the type parameter [R].
 */
interface Marker<out R>
