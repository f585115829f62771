package com.vivo.game.pluginframework

import kotlin.jvm.internal.PrimitiveSpreadBuilder

/**
 * Collects floats into a fixed array of initialSize and copies them out through the inherited
 * toArray. The capacity never grows, so adding more than initialSize values overruns the array and
 * throws.
 */
class FloatBuffer(initialSize: kotlin.Int) : PrimitiveSpreadBuilder<kotlin.FloatArray>(initialSize) {
    override fun kotlin.FloatArray.getSize(): kotlin.Int {
        return size
    }

    fun add(value: kotlin.Float) {
        buffer[position++] = value
    }

    /**
     * Declared below add, but it is initialized when the object is built, so it exists before any
     * add call.
     */
    private val buffer: kotlin.FloatArray = FloatArray(initialSize)

    fun toArray(): kotlin.FloatArray {
        // The result is sized by size(), which counts the values added so far, not the buffer
        // capacity.
        return toArray(buffer, FloatArray(size()))
    }
}
