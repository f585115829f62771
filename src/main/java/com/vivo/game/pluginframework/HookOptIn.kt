package com.vivo.game.pluginframework

import com.vivo.game.pluginframework.Experimental
import kotlin.RequiresOptIn
import kotlin.SinceKotlin
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

/**
 * 标识需要显式 opt-in 的实验性 API
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Experimental(level = Experimental.Level.WARNING)
@SinceKotlin("1.4")
annotation class HookOptIn
