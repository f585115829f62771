// Stand-in for the image SDK's view scale type (outside code, not served): whether an image is fitted
// whole inside its view or cropped to fill it.
package com.vivo.imageloader.core.assist;

import android.widget.ImageView;

public enum ViewScaleType {
    FIT_INSIDE,
    CROP;

    /** The fitting types show the whole image; every other scale type fills the view and crops. */
    public static ViewScaleType fromImageView(ImageView imageView) {
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return CROP;
        }
    }
}
