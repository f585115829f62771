/*
 * Char helpers that forward to java.lang.Character, plus a radix range check. Visibility errors
 * are suppressed so the code can call the internal valueOf lookups of CharCategory and
 * CharDirectionality.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.game.pluginframework

import kotlin.text.CharCategory
import kotlin.text.CharDirectionality

/**
 * Maps the integer returned by Character.getType to the matching CharCategory entry.
 */
fun Char.getCategory(): CharCategory = CharCategory.Companion.valueOf(Character.getType(this))
fun Char.getDirectionality(): CharDirectionality = CharDirectionality.Companion.valueOf(Character.getDirectionality(this).toInt())
inline fun Char.isDigit(): Boolean = Character.isDigit(this)
inline fun Char.isDefined(): Boolean = Character.isDefined(this)
inline fun Char.isHighSurrogate(): Boolean = Character.isHighSurrogate(this)
inline fun Char.isISOControl(): Boolean = Character.isISOControl(this)
inline fun Char.isIdentifierIgnorable(): Boolean = Character.isIdentifierIgnorable(this)
inline fun Char.isJavaIdentifierPart(): Boolean = Character.isJavaIdentifierPart(this)
inline fun Char.isLetter(): Boolean = Character.isLetter(this)
inline fun Char.isJavaIdentifierStart(): Boolean = Character.isJavaIdentifierStart(this)
inline fun Char.isLetterOrDigit(): Boolean = Character.isLetterOrDigit(this)
inline fun Char.isLowSurrogate(): Boolean = Character.isLowSurrogate(this)
inline fun Char.toLowerCase(): Char = Character.toLowerCase(this)
inline fun Char.isTitleCase(): Boolean = Character.isTitleCase(this)
inline fun Char.isLowerCase(): Boolean = Character.isLowerCase(this)
inline fun Char.isUpperCase(): Boolean = Character.isUpperCase(this)
/**
 * Also true for Unicode space separators such as the no-break space U+00A0, which
 * Character.isWhitespace alone rejects.
 */
fun Char.isWhitespace(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)
inline fun Char.toUpperCase(): Char = Character.toUpperCase(this)
inline fun Char.toTitleCase(): Char = Character.toTitleCase(this)
/**
 * Returns -1 when the char is not a digit in that radix or the radix is out of range. For example,
 * 'f' with radix 16 gives 15, while 'g' gives -1.
 */
fun Char.digitOf(radix: Int): Int = Character.digit(this.code, radix)
/**
 * Returns the radix unchanged when it lies in 2..36 inclusive. For example, 1 or 37 throws
 * IllegalArgumentException.
 */
fun checkRadix(radix: Int): Int {
    if (2 > radix || 36 < radix) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
    return radix
}
