package com.vivo.game.pluginframework

import kotlin.jvm.internal.PrimitiveSpreadBuilder

/**
 * A growable buffer of primitive arrays and spread values that are joined into one array: the
 * stdlib's PrimitiveSpreadBuilder under the names IntArrayBuffer and LongArrayBuffer use.
 */
abstract class GrowableBuffer<T : Any>(size: Int) : PrimitiveSpreadBuilder<T>(size) {
    /** Index of the next value to write (PrimitiveSpreadBuilder.position). */
    protected var size: Int
        get() = position
        set(value) {
            position = value
        }

    /** Length of the finished array (PrimitiveSpreadBuilder.size()). */
    protected fun capacity(): Int = size()

    protected fun totalSize(): Int = size()

    /** Copies values and spreads into result (PrimitiveSpreadBuilder.toArray). */
    protected fun copyTo(values: T, result: T): T = toArray(values, result)

    protected fun copy(values: T, result: T): T = toArray(values, result)
}
