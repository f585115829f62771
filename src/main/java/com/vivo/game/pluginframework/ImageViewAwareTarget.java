/*
 * Adapts an ImageView as an image-loader target. It sets decoded drawables and bitmaps on the
 * view, starts animation drawables, and reports the view's scale type and maximum size. When the
 * base class gives no positive maximum, the ImageView's private max width or height is read by
 * reflection, with 0 meaning unknown.
 */
package com.vivo.game.pluginframework;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.vivo.imageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public class ImageViewAwareTarget extends ViewAware {
    public ImageViewAwareTarget(ImageView imageView) {
        super(imageView);
    }

    public ImageViewAwareTarget(ImageView imageView, boolean checkView) {
        super(imageView, checkView);
    }

    @Override
    public void setImageDrawable2(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
        // An AnimationDrawable runs only after start is called, so frame animations begin as soon
        // as they are set.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void setImageBitmap2(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) super.getImageView();
    }

    @Override
    public int getMaxHeight() {
        ImageView imageView;
        int maxHeight = super.getMaxHeight();
        // A positive base value wins; the reflective fallback is used only while the view
        // reference still returns a view.
        if (maxHeight > 0 || (imageView = (ImageView) this.viewRef.get()) == null) {
            return maxHeight;
        }
        return readIntField(imageView, "mMaxHeight");
    }

    @Override
    public int getMaxWidth() {
        ImageView imageView;
        int maxWidth = super.getMaxWidth();
        if (maxWidth > 0 || (imageView = (ImageView) this.viewRef.get()) == null) {
            return maxWidth;
        }
        return readIntField(imageView, "mMaxWidth");
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = (ImageView) this.viewRef.get();
        if (imageView != null) {
            // The view's own scale type takes precedence, and the base answer is used once the
            // reference returns null.
            return ViewScaleType.fromImageView(imageView);
        }
        return super.getScaleType();
    }

    public static int readIntField(Object view, String name) {
        int result = 0;
        try {
            Field field = ImageView.class.getDeclaredField(name);
            field.setAccessible(true);
            int value = ((Integer) field.get(view)).intValue();
            // Values outside 1 to Integer.MAX_VALUE - 1 yield 0, so a limit of Integer.MAX_VALUE
            // reads as 0.
            if (value > 0 && value < Integer.MAX_VALUE) {
                result = value;
            }
        } catch (Exception e) {
            // Any failure, such as the field being missing on the running platform, is logged and
            // yields 0.
            ExceptionLogger.log(e);
        }
        return result;
    }
}
