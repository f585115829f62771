/*
 * Computes the true last element of an Int or Long arithmetic progression, so that a range such as
 * 0..10 step 3 ends on 9. adjustProgressionEnd picks the direction from the sign of step. It then
 * subtracts or adds the remainder from progressionLastElement, and a zero step throws
 * IllegalArgumentException.
 */
package com.vivo.game.plugin

// Unsigned (start mod step - end mod step) mod step
internal fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    val ustart = start.toUInt().rem(step.toUInt())

    val uend = end.toUInt().rem(step.toUInt());
    val c = ustart.compareTo(uend)
    val diff = ustart - uend
    // When ustart is below uend the unsigned subtraction wraps, and adding step brings it back
    // into 0 until step; for example 1 - 2 + 3 = 2.
    return if (c < 0) {
        (diff + step.toUInt()).toInt()
    } else diff.toInt();
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
internal fun adjustProgressionEnd(start: Int, end: Int, step: Int): Int {
    return when {
        // Example: start 0, end 10, step 3 gives 10 - ((10 mod 3 - 0 mod 3) mod 3) = 10 - 1 = 9.
        step > 0 -> when {
            start.toUInt() >= end.toUInt() -> end
            else -> (end.toUInt() - progressionLastElement(end, start, step)
                .toUInt()).toInt();
        }
        // Example: start 10, end 0, step -3 gives 0 + ((10 mod 3 - 0 mod 3) mod 3) = 1, so the
        // range is 10, 7, 4, 1.
        step < 0 -> when {
            start.toUInt() <= end.toUInt() -> end
            else -> (end.toUInt() + progressionLastElement(start, end, -step)
                .toUInt()).toInt();
        }
        else -> throw IllegalArgumentException("Step is zero.")
    }
}


// Unsigned (start mod step - end mod step) mod step
internal fun progressionLastElement(start: Long, end: Long, step: Long): Long {
    val ustart = start.toULong().rem(step.toULong())

    val uend = end.toULong().rem(step.toULong());

    val c = ustart.compareTo(uend)
    val diff = ustart - uend

    return if (c < 0) {
        (diff + step.toULong()).toLong()
    } else diff.toLong();

}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
internal fun adjustProgressionEnd(start: Long, end: Long, step: Long): Long {
    // Same steps as the Int overload, carried out on Long and ULong.
    return when {
        step > 0 -> when {
            start.toULong() >= end.toULong() -> end
            else -> (end.toULong() - progressionLastElement(end, start, step)
                .toULong()).toLong();
        }
        step < 0 -> when {
            start.toULong() <= end.toULong() -> end
            else -> (end.toULong() + progressionLastElement(start, end, -step)
                .toULong()).toLong();
        }
        else -> throw IllegalArgumentException("Step is zero.")
    }
}
