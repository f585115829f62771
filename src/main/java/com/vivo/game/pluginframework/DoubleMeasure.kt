/*
 * Abstract carrier of a Double value: plus passes Arithmetic.negate of its argument to wrap, which
 * by default wraps this instance in a ScaledFunction.
 */
package com.vivo.game.pluginframework

@SinceKotlin("1.3")
@ExperimentalApi
abstract class DoubleMeasure {

    abstract val value: Double

    open fun wrap(d: Double): DoubleMeasure = ScaledFunction(this, d)

    open fun plus(d: Double) = wrap(Arithmetic.negate(d))

    fun isNotNaN() = !Arithmetic.isNaN(value)

    fun isNaN() = Arithmetic.isNaN(value)
}
