/*
 * Shows a loaded bitmap through a drawable that shades it toward its edges. display accepts only
 * an ImageViewAwareTarget and hands it a new VignetteDrawable. On each bounds change, the drawable
 * rebuilds its paint shader as the bitmap shader with a radial gradient composed on top.
 */
package com.vivo.game.pluginframework;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.vivo.imageloader.core.assist.LoadedFrom;

public class VignetteDisplayer extends BaseDisplayer {

    public VignetteDisplayer(int displayWidth, int displayHeight) {
        super(displayWidth, displayHeight);
    }

    @Override
    public void display(Bitmap bitmap, DisplayOptions displayOptions, LoadedFrom loadedFrom) {
        // Any other target type throws IllegalArgumentException before a drawable is created.
        if (!(displayOptions instanceof ImageViewAwareTarget)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        displayOptions.isDrawableUsable(new VignetteDrawable(bitmap, displayWidth, displayHeight));
    }

    public static class VignetteDrawable extends BaseDrawable {

        public VignetteDrawable(Bitmap bitmap, int displayWidth, int displayHeight) {
            super(bitmap, displayWidth, displayHeight);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The gradient stays transparent from the center out to 70% of its radius, which is
            // 1.3 times centerX. Its center y is divided by 0.7 because the matrix below scales y
            // by 0.7. With centerY 70, the center is placed at 100 and scaled back to 70, while
            // the circle becomes an ellipse 0.7 times as tall.
            RadialGradient gradient = new RadialGradient(rect.centerX(), rect.centerY() * 1.0f / 0.7f, rect.centerX() * 1.3f,
                    new int[]{0, 0, 0x7f000000}, new float[]{0.0f, 0.7f, 1.0f}, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setScale(1f, 0.7f);
            gradient.setLocalMatrix(matrix);
            // With SRC_OVER, the gradient, as the second shader, is drawn over the bitmap shader.
            paint.setShader(new ComposeShader(bitmapShader, gradient, PorterDuff.Mode.SRC_OVER));
        }
    }
}
