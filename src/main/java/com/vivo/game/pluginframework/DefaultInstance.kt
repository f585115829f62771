package com.vivo.game.pluginframework

/**
 * 默认实例类型
 */
@SinceKotlin("1.3")
object DefaultInstance
