/*
 * Parses strings into integer types in a chosen radix and returns null, not an exception, for
 * empty, malformed or out-of-range input. Byte and Short are parsed as Int and then range-checked.
 * Int and Long share one method: it builds the value as a negative number, because the negative
 * range reaches one step further than the positive one, and flips the sign at the end unless the
 * string began with a minus.
 */
package com.vivo.game.plugin

@SinceKotlin("1.1")
public fun String.toByteOrNull(): Byte? = toByteOrNull(10)

@SinceKotlin("1.1")
public fun String.toByteOrNull(radix: Int): Byte? {
    val int = this.toIntOrNull(radix)
    // Example: "200" parses to the Int 200, which lies outside -128..127, so the result is null.
    if (int == null || int !in Byte.MIN_VALUE..Byte.MAX_VALUE) return null
    return int.toByte()
}

@SinceKotlin("1.1")
public fun String.toShortOrNull(): Short? = toShortOrNull(10)

@SinceKotlin("1.1")
public fun String.toShortOrNull(radix: Int): Short? {
    val int = this.toIntOrNull(radix)
    if (int == null || int !in Short.MIN_VALUE..Short.MAX_VALUE) return null
    return int.toShort()
}

@SinceKotlin("1.1")
public fun String.toIntOrNull(): Int? = toIntOrNull(10)

@SinceKotlin("1.1")
public fun String.toIntOrNull(radix: Int): Int? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Int

    val firstChar = this[0]
    // Any character below '0' is taken as a possible sign; a lone sign, or any such character
    // other than '-' or '+', gives null.
    if (firstChar < '0') { // Possible leading sign
        if (length == 1) return null
        start = 1
        if (firstChar == '-') {
            isNegative = true
            // A negative result may reach Int.MIN_VALUE, while a positive one is held to
            // -Int.MAX_VALUE until it is negated.
            limit = Int.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -Int.MAX_VALUE
        } else
            return null
    } else {
        start = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }

    // This fixed first threshold is checked on each digit. Only when result falls below it is the
    // exact bound limit / radix worked out, and falling below that bound as well means result *
    // radix would pass limit.
    val limitForMaxRadix = -59652323

    var limitBeforeMul = limitForMaxRadix
    var result = 0

    for (i in start until length) {
        val digit = digitOf(this[i], radix)

        // A character that is not a digit in this radix makes the whole string invalid, as "12a"
        // does in radix 10.
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix

                if (result < limitBeforeMul) {
                    return null
                }
            } else {
                return null
            }
        }

        result *= radix

        // result - digit must not pass limit. Writing the test as limit + digit keeps the
        // comparison itself from overflowing.
        if (result < limit + digit) {
            return null
        }
        result -= digit
    }

    // Trace for "-12": result goes 0, -1, -10, -12 and stays negative. For "12" the same -12 is
    // negated to 12.
    return if (isNegative) result else -result
}

@SinceKotlin("1.1")
public fun String.toLongOrNull(): Long? = toLongOrNull(10)

/**
 * Same method as toIntOrNull, with Long bounds.
 */
@SinceKotlin("1.1")
public fun String.toLongOrNull(radix: Int): Long? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Long

    val firstChar = this[0]
    if (firstChar < '0') { // Possible leading sign
        if (length == 1) return null
        start = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Long.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -Long.MAX_VALUE
        } else
            return null
    } else {
        start = 0
        isNegative = false
        limit = -Long.MAX_VALUE
    }

    val limitForMaxRadix = -256204778801521550L

    var limitBeforeMul = limitForMaxRadix
    var result = 0L

    for (i in start until length) {
        val digit = digitOf(this[i], radix)

        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) {
                    return null
                }
            } else {
                return null
            }
        }

        result *= radix

        if (result < limit + digit) {
            return null
        }
        result -= digit
    }

    return if (isNegative) result else -result
}

/**
 * Custom number format exception
 */
public fun throwInvalidNumber(input: String): Nothing =
    throw NumberFormatException("Invalid number format: '$input'")
