package com.vivo.game.plugin

/** Converts a [Byte] number to a [Duration]. */
@SinceKotlin("1.3") public inline fun Byte.toDuration(): Duration = IntegralDurations.toDuration(this.toLong())

/** Converts a [Short] number to a [Duration]. */
@SinceKotlin("1.3") public inline fun Short.toDuration(): Duration = IntegralDurations.toDuration(this.toLong())

/** Converts a [Int] number to a [Duration]. */
@SinceKotlin("1.3") public inline fun Int.toDuration(): Duration = IntegralDurations.toDuration(this.toLong())

/** Converts a [Long] number to a [Duration]. */
@SinceKotlin("1.3") public inline fun Long.toDuration(): Duration = IntegralDurations.toDuration(this)

/** Converts a [Float] number to a [Duration]. */
@SinceKotlin("1.3") public inline fun Float.toDuration(): Duration = FloatingDurations.toDuration(this.toDouble())

/** Converts a [Double] number to a [Duration]. */
@SinceKotlin("1.3") public inline fun Double.toDuration(): Duration = FloatingDurations.toDuration(this)
