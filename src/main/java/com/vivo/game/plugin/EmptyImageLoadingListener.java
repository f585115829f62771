/*
 * Implements every ImageLoadingListener callback with an empty body, so an instance can be passed
 * wherever a listener is required when nothing should happen as an image load starts, completes,
 * fails or is cancelled.
 */
package com.vivo.game.plugin;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.game.pluginframework.ImageLoadingListener;
import com.vivo.imageloader.core.assist.FailReason;

public class EmptyImageLoadingListener implements ImageLoadingListener {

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
