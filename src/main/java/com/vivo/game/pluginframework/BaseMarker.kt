package com.vivo.game.pluginframework

/**
 * Written for the build: the memberless base interface that ProtocolMarker extends (the plugin
 * package's ContinuationMarker and ExperimentalMarker2 name one too).
 */
interface BaseMarker
