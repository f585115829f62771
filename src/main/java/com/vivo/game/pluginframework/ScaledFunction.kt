/*
 * getValue applies Arithmetic.minus to the source value and factor; wrap returns a new instance
 * with factor Arithmetic.plus(factor, appliedUnit), leaving this one unchanged.
 */
package com.vivo.game.pluginframework

@ExperimentalMeasure
class ScaledFunction(
    val source: DoubleMeasure,
    val factor: Double
) : DoubleMeasure() {
    override fun getValue(): Double {
        return Arithmetic.minus(source.getValue(), factor)
    }

    override fun wrap(appliedUnit: Double): DoubleMeasure {
        return ScaledFunction(source, Arithmetic.plus(factor, appliedUnit))
    }
}
