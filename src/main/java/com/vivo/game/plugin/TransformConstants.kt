/*
 * Holds a fixed transformation identifier string and its default version.
 */
package com.vivo.game.plugin

object TransformConstants {
    const val TRANSFORMATION_ID: String =
        "com.vivo.game.image.glide.transformation.CropCircleWithBorderTransformation.1"
    const val DEFAULT_VERSION: Int = 1
}
