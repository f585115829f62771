package com.vivo.game.pluginframework

/**
 * Remainder with the sign of y, so a positive y gives a value in [0, y); floorMod(-7, 3) = -1 + 3
 * = 2. A zero y throws ArithmeticException.
 */
internal fun floorMod(x: Int, y: Int): Int {
    val r = x % y
    // shift a negative remainder up by the divisor
    return if (r < 0) {
        r + y
    } else {
        r
    }
}

internal fun floorMod(x: Long, y: Long): Long {
    val r = x % y
    // shift a negative remainder up by the divisor
    return if (r < 0L) {
        r + y
    } else {
        r
    }
}

/**
 * (a - b) mod c in [0, c). Reducing each operand first keeps the subtraction inside (-c, c), so it
 * cannot overflow. differenceModulo(10, 3, 4) = floorMod(2 - 3, 4) = 3.
 */
internal fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return floorMod(floorMod(a, c) - floorMod(b, c), c)
}

internal fun differenceModulo(a: Long, b: Long, c: Long): Long {
    return floorMod(floorMod(a, c) - floorMod(b, c), c)
}


/**
 * Calculates the final element of a bounded arithmetic progression, i.e. the last element of the progression which is in the range
 * from [start] to [end] in case of a positive [step], or from [end] to [start] in case of a negative [step].
 *
 * No validation on progression parameters is performed.
 *
 * @param start first element of the progression
 * @param end ending bound for the progression
 * @param step increment, or difference of successive elements in the progression
 * @return the final element of the progression
 */
@PublishedApi
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int =
    when {
        // start 1, end 10, step 4: differenceModulo(10, 1, 4) = 1, so the last element is 9 (1, 5,
        // 9). When start >= end, end is returned unchanged.
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        // start 10, end 1, step -4: differenceModulo(10, 1, 4) = 1, so the last element is 2 (10,
        // 6, 2).
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }

/**
 * Calculates the final element of a bounded arithmetic progression, i.e. the last element of the progression which is in the range
 * from [start] to [end] in case of a positive [step], or from [end] to [start] in case of a negative [step].
 *
 * No validation on progression parameters is performed.
 *
 * @param start first element of the progression
 * @param end ending bound for the progression
 * @param step increment, or difference of successive elements in the progression
 * @return the final element of the progression
 */
@PublishedApi
internal fun getProgressionLastElement(start: Long, end: Long, step: Long): Long =
    when {
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
