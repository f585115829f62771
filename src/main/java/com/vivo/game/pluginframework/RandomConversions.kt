/*
 * Converts between Kotlin and Java Random, reusing the wrapped instance when the argument is
 * already an adapter, and exposes RandomFactory's default Random.
 */
package com.vivo.game.pluginframework

import kotlin.random.KotlinRandom
import kotlin.random.Random

@SinceKotlin("1.3")
internal fun Random.asJavaRandom(): java.util.Random =
    (this as? JavaBackedRandom)?.impl ?: KotlinRandom(this)

@SinceKotlin("1.3")
internal fun java.util.Random.asKotlinRandom(): Random =
    (this as? KotlinRandom)?.impl ?: RandomWrapper(this)

@InlineWithCoroutines
public fun defaultRandom(): Random = RandomFactory.defaultRandom()

/**
 * Joins 26 high and 27 low bits into a 53-bit integer and scales it by 2^-53; hi26=1, low27=0
 * gives 2^27/2^53 = 2^-26.
 */
internal fun doubleFromParts(hi26: Int, low27: Int): Double {
    return (hi26.toLong().shl(27) + low27) / (1L shl 53).toDouble()
}
