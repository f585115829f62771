package com.vivo.game.pluginframework

import kotlin.jvm.internal.FunctionBase

/**
 * Function type that takes any number of untyped arguments and reports its arity.
 */
@SinceKotlin("1.3")
interface VarargFunction<out R> : Marker<R>, FunctionBase<R> {
    operator fun invoke(vararg args: kotlin.Any?): R
    override val arity: kotlin.Int
}
