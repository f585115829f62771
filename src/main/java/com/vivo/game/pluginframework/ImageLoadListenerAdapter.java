/*
 * Implements every ImageLoadingListener callback with an empty body, so a subclass can override
 * only the events it cares about and ignore the rest.
 */
package com.vivo.game.pluginframework;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.imageloader.core.assist.FailReason;

public class ImageLoadListenerAdapter implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
