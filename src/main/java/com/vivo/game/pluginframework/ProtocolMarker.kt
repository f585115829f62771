/*
 * Marker type with no members of its own, extending BaseMarker.
 */
package com.vivo.game.pluginframework

interface ProtocolMarker : BaseMarker
