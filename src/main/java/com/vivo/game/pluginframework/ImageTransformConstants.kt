/*
 * Identifier string and version number for the circle-crop-with-border image transformation.
 */
package com.vivo.game.pluginframework

/**
 * 图片变换常量
 */
object ImageTransformConstants {
    /**
     * 圆形裁剪加边框变换的唯一标识符。
     */
    const val TRANSFORMATION_ID = "com.vivo.game.image.glide.transformation.CropCircleWithBorderTransformation.1"
    const val VERSION = 1
}
