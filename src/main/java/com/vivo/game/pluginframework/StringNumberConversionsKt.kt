package com.vivo.game.pluginframework

/**
 * Parses the string as a [Byte] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
fun String.toByteOrNull(radix: Int): Byte? {
    val int = this.toIntOrNull(radix)
    // Range is checked on the Int, so "128" gives null rather than wrapping to -128.
    if (int == null || int < Byte.MIN_VALUE || int > Byte.MAX_VALUE)
        return null
    return int.toByte()
}


/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
fun String.toIntOrNull(radix: Int): Int? {
    checkRadix(radix)
    val length = this.length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Int

    val firstChar = this[0]
    // Any char below '0' is taken as a sign; a lone sign, or a char other than '+' or '-', gives
    // null.
    if (firstChar < '0') { // Possible leading sign
        if (length == 1) return null

        start = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Integer.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -java.lang.Integer.MAX_VALUE
        } else
            return null
    } else {
        start = 0
        isNegative = false
        limit = -java.lang.Integer.MAX_VALUE
    }

    // (-Int.MAX_VALUE) / 36
    val limitForMaxRadix = -59652323

    var limitBeforeMul = limitForMaxRadix

    // Digits accumulate as a negative value because the negative range holds one more magnitude,
    // so Int.MIN_VALUE parses without overflow.
    var result = 0
    var index = start

    while (index < length) {
        val digit = Character.digit(this[index], radix)
        if (digit < 0) return null
        // Multiplying a result below limitBeforeMul would overflow. The cheap radix-36 bound is
        // tried first, and only once it is crossed is the exact limit / radix computed; crossing
        // that as well means overflow.
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }

        result *= radix

        // Checked before subtracting so result never passes limit. For "2147483648", result is
        // -2147483640 after multiplying and limit + 8 is -2147483639, so null.
        if (result < limit + digit)
            return null

        result -= digit
        index++
    }
    // Without '-', limit was -MAX_VALUE, so negating cannot overflow.
    return if (isNegative) result else -result
}

/**
 * Parses the string as a [Short] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
fun String.toShortOrNull(radix: Int): Short? {
    val int = this.toIntOrNull(radix)
    if (int == null || int < Short.MIN_VALUE || int > Short.MAX_VALUE)
        return null
    return int.toShort()
}

/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
fun String.toLongOrNull(radix: Int): Long? {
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
            limit = java.lang.Long.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -java.lang.Long.MAX_VALUE
        } else
            return null
    } else {
        start = 0
        isNegative = false
        limit = -java.lang.Long.MAX_VALUE
    }

    // Taken from limit, so the bound follows the sign; same scheme as the Int parser.
    val limitForMaxRadix = limit / 36L

    var limitBeforeMul = limitForMaxRadix

    var result = 0L
    var index = start

    while (index < length) {
        val digit = Character.digit(this[index], radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }

        result *= radix
        if (result < limit + digit) {
            return null
        } else {
            result -= digit
        }
        index++
    }
    return if (isNegative) result else -result
}

/**
 * Parses the string as a [Byte] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
fun String.toByteOrNull(): Byte? = this.toByteOrNull(10)

fun throwInvalidNumber(input: String): Nothing = throw NumberFormatException("Invalid number format: '$input'")

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
fun String.toIntOrNull(): Int? = this.toIntOrNull(10)

/**
 * Parses the string as a [Short] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
fun String.toShortOrNull(): Short? = this.toShortOrNull(10)

/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
fun String.toLongOrNull(): Long? = this.toLongOrNull(10)
