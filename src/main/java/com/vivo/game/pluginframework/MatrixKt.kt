package com.vivo.game.pluginframework

import android.graphics.Matrix

/**
 * Returns the 9 values of this matrix.
 */
val Matrix.values: FloatArray get() =
    FloatArray(9).also { getValues(it) }

/**
 * Returns the concatenation of `this` and `other` transformations.
 */
operator fun Matrix.times(other: Matrix): Matrix = Matrix(this).apply {
    // Copying first leaves both operands unchanged; preConcat means other is applied to points
    // before this.
    preConcat(other)
}

/**
 * Create a new transformation matrix representing scaling by (x, y).
 */
fun scale(
        x: Float = 1f,
        y: Float = 1f
): Matrix = Matrix().apply {
    // The defaults of 1 give the identity matrix.
    setScale(x, y)
}

/**
 * Create a new transformation matrix describing a rotation by a specific angle.
 *
 * @param degrees Specified in degrees.
 * @param pivotX The x coordinate for the point to rotate around.
 * @param pivotY The y coordinate for the point to rotate around.
 */
fun rotate(
        degrees: Float,
        pivotX: Float = 0f,
        pivotY: Float = 0f
): Matrix = Matrix().apply {
    // The default pivot is the origin.
    setRotate(degrees, pivotX, pivotY)
}

/**
 * Create a new transformation matrix representing translation by (x, y).
 */
fun translate(
        x: Float = 0f,
        y: Float = 0f
): Matrix = Matrix().apply {
    // The defaults of 0 give the identity matrix.
    setTranslate(x, y)
}
