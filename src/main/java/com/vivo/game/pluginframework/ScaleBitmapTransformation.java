/*
 * Shrinks bitmaps wider than ImageSizeConfig's maximum width by a fixed factor, 0.5 by default,
 * and recycles the original once a scaled copy exists.
 */
package com.vivo.game.pluginframework;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 压缩Bitmap，由此获得一个很小的Bitmap
 *
 */
@Deprecated
public class ScaleBitmapTransformation implements BitmapProcessor {
    public float scale = 0.5f;

    public ScaleBitmapTransformation() {
    }

    public ScaleBitmapTransformation(float scale) {
        this.scale = scale;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap zoomedBitmap = null;
        try {
            // With a maximum of 720 and the default scale, a 1080x1920 input becomes 540x960. A
            // null input, or one no wider than the maximum, is returned untouched.
            if (bitmap != null && bitmap.getWidth() > ImageSizeConfig.getMaxWidth()) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                zoomedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                BitmapUtils.recycle(bitmap);
                return zoomedBitmap;
            }
        } catch (OutOfMemoryError e) {
            // If createBitmap runs out of memory, zoomedBitmap is still null and the original, not
            // yet recycled, is returned.
            return zoomedBitmap != null ? zoomedBitmap : bitmap;
        }
        return bitmap;
    }

    public float getScale() {
        return scale;
    }
}
