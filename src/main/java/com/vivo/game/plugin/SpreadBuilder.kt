/*
 * Each add fills the next slot. A subclass records single values in its own values array, while
 * add(T) stores a whole array in spreads, and a null spreads slot marks a single value.
 * computeSize counts one for each single value and the full length for each array. toArray then
 * copies the runs of single values and the arrays, in slot order, into a result of that size.
 */
package com.vivo.game.plugin

// Collects single values and whole arrays and copies them, in order, into one result array.
internal abstract class SpreadBuilder<T : Any>(val size: Int) {
    /**
     * A slot stays null unless add(T) fills it. Adding beyond size throws an index error.
     */
    private val spreads: Array<T?> = arrayOfNulls<Any>(size) as Array<T?>
    /**
     * Both kinds of add share this write index, so single values and arrays interleave in call
     * order.
     */
    var position = 0

    abstract fun getSize(spreadArgument: T): Int

    fun computeSize(): Int {
        var arraysSize = 0
        for (i in 0 until size) {
            val spreadArrayArgument = spreads[i]
            // For slots [single, array of 2, single], the total is 1 + 2 + 1 = 4.
            arraysSize += if (spreadArrayArgument != null) getSize(spreadArrayArgument) else 1
        }
        return arraysSize
    }

    fun add(spreadArgument: T) {
        spreads[position++] = spreadArgument
    }

    /**
     * For slots [single, array [a,b], single]: at i = 1, values[0] goes to result[0], then a and b
     * go to result[1..2], and srcPos becomes 2. The tail copy then moves values[2] to result[3].
     */
    fun toArray(values: T, result: T): T {
        var srcPos = 0
        var dstPos = 0
        for (i in 0 until size) {
            val spreadArrayArgument = spreads[i]
            if (spreadArrayArgument != null) {
                // Copies the pending run of single values before this array. values has one entry
                // per slot, so srcPos indexes both arrays.
                if (srcPos < i) {
                    val length = i - srcPos
                    System.arraycopy(values, srcPos, result, dstPos, length)
                    dstPos += length
                }
                val spreads_i_size: Int = getSize(spreadArrayArgument)
                System.arraycopy(spreadArrayArgument, 0, result, dstPos, spreads_i_size)
                dstPos += spreads_i_size
                srcPos = i + 1
            }
        }
        if (srcPos < size) {
            System.arraycopy(values, srcPos, result, dstPos, size - srcPos)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun reset() {}
    }
}
