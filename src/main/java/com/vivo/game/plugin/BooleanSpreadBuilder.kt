/*
 * Boolean form of SpreadBuilder: add(Boolean) writes into a values array at the shared slot
 * position, and toArray merges those single values with added arrays into a BooleanArray sized by
 * computeSize.
 */
package com.vivo.game.plugin

internal class BooleanSpreadBuilder(size: Int) : SpreadBuilder<BooleanArray>(size) {
    private val values: BooleanArray

    init {
        values = BooleanArray(size)
    }

    override fun getSize(array: BooleanArray): Int {
        return array.size
    }

    fun add(value: Boolean) {
        values[position++] = value
    }

    fun toArray(): BooleanArray {
        return toArray(values, BooleanArray(computeSize()))
    }
}
