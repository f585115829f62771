/*
 * Declares callbacks for an image load's start, failure with a FailReason, completion with the
 * loaded Bitmap, and cancellation, each given the image URI and target view.
 */
package com.vivo.game.pluginframework

import android.graphics.Bitmap
import android.view.View
import com.vivo.imageloader.core.assist.FailReason

@Deprecated("")
interface ImageLoadingListener {
    fun onLoadingStarted(imageUri: String?, view: View?)

    fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?)

    fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?)

    fun onLoadingCancelled(imageUri: String?, view: View?)
}
