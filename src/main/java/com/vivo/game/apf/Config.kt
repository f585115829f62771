package com.vivo.game.apf

/**
 * The data monitor's settings: whether a game in the background is stopped when the day's
 * background traffic is over the limit, the limit in bytes, and how long it may stay in the
 * background first, in milliseconds.
 */
object Config {
    @JvmField
    var killEnabled = true

    @JvmField
    var trafficLimit = 200L * 1024 * 1024

    @JvmField
    var killDelay = 60_000L
}
