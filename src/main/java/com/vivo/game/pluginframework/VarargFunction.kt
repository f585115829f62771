package com.vivo.game.pluginframework

@SinceKotlin("1.3")
interface VarargFunction<out R> : FunctionMarker<R>, FunctionBase<R> {
    /**
     * Takes any number of arguments; nothing here checks the count against arity.
     */
    operator fun invoke(vararg args: kotlin.Any?): R
    override val arity: kotlin.Int
}
