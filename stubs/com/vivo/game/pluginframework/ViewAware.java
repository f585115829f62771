// Stand-in for the image SDK's view wrapper (outside code, not served): it holds the view weakly, so a
// pending load does not keep a discarded view alive, and leaves setting the image to subclasses.
package com.vivo.game.pluginframework;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.imageloader.core.assist.ViewScaleType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ViewAware {
    protected Reference<View> viewRef;
    protected boolean checkView;

    public ViewAware(View view) {
        this(view, true);
    }

    public ViewAware(View view, boolean checkView) {
        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }
        this.viewRef = new WeakReference<>(view);
        this.checkView = checkView;
    }

    public abstract void setImageDrawable2(Drawable drawable, View view);

    public abstract void setImageBitmap2(Bitmap bitmap, View view);

    /** The wrapped view, or null once it has been collected. */
    public View getImageView() {
        return viewRef.get();
    }

    /** The wrapper sets no size limit of its own: 0. */
    public int getMaxHeight() {
        return 0;
    }

    /** The wrapper sets no size limit of its own: 0. */
    public int getMaxWidth() {
        return 0;
    }

    public ViewScaleType getScaleType() {
        return ViewScaleType.CROP;
    }
}
