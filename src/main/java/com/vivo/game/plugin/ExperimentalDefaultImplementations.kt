package com.vivo.game.plugin

/**
 * Empty marker interface extending [MarkerBase].
 */
@SinceKotlin("1.3")
@ApiMarker
@ExperimentalApiMarker
interface ExperimentalDefaultImplementations : MarkerBase
