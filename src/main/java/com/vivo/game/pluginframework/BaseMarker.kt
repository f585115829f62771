package com.vivo.game.pluginframework

/**
 * A memberless base interface for marker types: ProtocolMarker extends it, and the plugin
 * package's ContinuationMarker and ExperimentalMarker2 name it too.
 */
interface BaseMarker
