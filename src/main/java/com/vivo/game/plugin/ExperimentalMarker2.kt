/*
 * Marker interface extending BaseMarker, tagged with BinaryMarker and ExperimentalMarker.
 */
package com.vivo.game.plugin

import com.vivo.game.pluginframework.BaseMarker
import com.vivo.game.pluginframework.ExperimentalMarker

@BinaryMarker
@ExperimentalMarker
@SinceKotlin("1.3")
interface ExperimentalMarker2 : BaseMarker
