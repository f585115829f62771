package com.vivo.game.plugin

/**
 * The memberless marker of mutable collections that ReadOnlyMarker extends and MapValuesView
 * implements.
 */
interface MutableCollectionMarker
