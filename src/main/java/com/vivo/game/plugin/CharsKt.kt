@file:JvmName("CharsKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vivo.game.plugin

import kotlin.text.CharCategory
import kotlin.text.CharDirectionality

/**
 * Returns the general category of this character ([this]).
 */
public fun Char.getCategory(): CharCategory = CharCategory.Companion.valueOf(Character.getType(this))

/**
 * Returns directionality of this character ([this]).
 */
public fun Char.getDirectionality(): CharDirectionality =
    CharDirectionality.Companion.valueOf(Character.getDirectionality(this).toInt())

/**
 * Returns `true` if the character is a digit.
 */
public val Char.isDigit: Boolean
    get() = Character.isDigit(this)

/**
 * Returns `true` if the character is a defined character.
 */
public val Char.isDefined: Boolean
    get() = Character.isDefined(this)

/**
 * Returns `true` if the character is a high surrogate code unit.
 */
public val Char.isHighSurrogate: Boolean
    get() = Character.isHighSurrogate(this)

/**
 * Returns `true` if the character is an ISO control character.
 */
public val Char.isISOControl: Boolean
    get() = Character.isISOControl(this)

/**
 * Returns `true` if the character is an identifier ignorable character.
 */
public val Char.isIdentifierIgnorable: Boolean
    get() = Character.isIdentifierIgnorable(this)

/**
 * Returns `true` if the character may be part of a Java identifier.
 */
public val Char.isJavaIdentifierPart: Boolean
    get() = Character.isJavaIdentifierPart(this)

/**
 * Returns `true` if the character may start a Java identifier.
 */
public val Char.isJavaIdentifierStart: Boolean
    get() = Character.isJavaIdentifierStart(this)

/**
 * Returns `true` if the character is defined as a linguistic letter in Unicode, `false` otherwise.
 */
public val Char.isLetter: Boolean
    get() = Character.isLetter(this)

/**
 * Returns `true` if the character is defined as a letter or a digit in Unicode, `false` otherwise.
 */
public val Char.isLetterOrDigit: Boolean
    get() = Character.isLetterOrDigit(this)

/**
 * Returns `true` if the character is a low surrogate code unit.
 */
public val Char.isLowSurrogate: Boolean
    get() = Character.isLowSurrogate(this)

/**
 * Returns `true` if the character is a titlecase character.
 */
public val Char.isTitleCase: Boolean
    get() = Character.isTitleCase(this)

/**
 * Returns `true` if the character is a lowercase character, `false` otherwise.
 */
public val Char.isLowerCase: Boolean
    get() = Character.isLowerCase(this)

/**
 * Returns `true` if the character is a uppercase character, `false` otherwise.
 */
public val Char.isUpperCase: Boolean
    get() = Character.isUpperCase(this)

/**
 * Returns `true` if the character is whitespace or a space character.
 */
public val Char.isWhitespace: Boolean
    get() = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Maps one char to one char, so case mappings that expand to several characters are not available
 * here.
 */
public val Char.lowercaseChar: Char
    get() = Character.toLowerCase(this)

public val Char.uppercaseChar: Char
    get() = Character.toUpperCase(this)

public val Char.titlecaseChar: Char
    get() = Character.toTitleCase(this)

/**
 * Returns the numeric value of [char] in the given [radix], or -1.
 */
public fun digitOf(char: Char, radix: Int): Int = Character.digit(char.toInt(), radix)

/**
 * Throws if [radix] is outside 2..36, else returns it.
 */
public fun checkRadix(radix: Int): Int {
    // IntRange prints as "2..36", so a radix of 1 gives "radix 1 was not in valid range 2..36".
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
    }
    return radix
}
