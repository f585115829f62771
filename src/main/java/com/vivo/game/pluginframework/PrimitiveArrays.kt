/*
 * Provides one iterator overload for each primitive array type, eight in all. Each overload
 * returns the matching primitive iterator built over the given array.
 */
package com.vivo.game.pluginframework

public fun iterator(array: ByteArray): ByteIterator = ByteArrayIterator(array)

public fun iterator(array: CharArray): CharIterator = CharArrayIterator(array)

public fun iterator(array: ShortArray): ShortIterator = ShortArrayIterator(array)

public fun iterator(array: IntArray): IntIterator = IntArrayIterator(array)

public fun iterator(array: LongArray): LongIterator = LongArrayIterator(array)

public fun iterator(array: FloatArray): FloatIterator = FloatArrayIterator(array)

public fun iterator(array: DoubleArray): DoubleIterator = DoubleArrayIterator(array)

public fun iterator(array: BooleanArray): BooleanIterator = BooleanArrayIterator(array)
