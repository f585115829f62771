/*
 * Callback that receives a loaded bitmap together with its load info and where it was loaded from.
 */
package com.vivo.game.pluginframework;

import android.graphics.Bitmap;

import com.vivo.game.image.universal.compat.LoadedFrom;

@Deprecated
public interface LegacyBitmapCallback {
  void onBitmapLoaded(Bitmap bitmap, ImageLoadInfo imageLoadInfo, LoadedFrom loadedFrom);
}
