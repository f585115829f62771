/*
 * Supplies a monotonic TimeSource whose readings come from System.nanoTime in nanoseconds.
 * AbstractLongTimeSource turns the difference between two readings into elapsed durations.
 */
package com.vivo.game.plugin

import kotlin.time.AbstractLongTimeSource
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

/**
 * [TimeSource] that uses [System.nanoTime].
 *
 * @see System.nanoTime
 */
@SinceKotlin("1.3")
@ExperimentalTime
internal object MonotonicTimeSource : AbstractLongTimeSource(unit = DurationUnit.NANOSECONDS), TimeSource {
    override fun read(): Long = System.nanoTime()

    override fun toString(): String = "TimeSource(System.nanoTime())"
}
