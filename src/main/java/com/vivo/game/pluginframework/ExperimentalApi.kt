package com.vivo.game.pluginframework

/**
 * 标识为实验性接口
 */
@ChannelApiOptIn
@ExperimentalMarker
@SinceKotlin("1.3")
interface ExperimentalApi : ValueProvider {

}
