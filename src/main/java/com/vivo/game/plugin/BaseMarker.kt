package com.vivo.game.plugin

/**
 * The memberless marker base that ContinuationMarker and ExperimentalMarker2 extend.
 */
interface BaseMarker
