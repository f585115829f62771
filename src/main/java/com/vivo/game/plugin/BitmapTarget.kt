/*
 * Adapts a Glide bitmap load to ImageLoadCallback. The target keeps the requested URL and, when
 * Glide delivers the decoded Bitmap, passes it to the callback together with that URL.
 */
package com.vivo.game.plugin

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget : CustomTarget<Bitmap> {
    private lateinit var imageUrl: String
    private var callback: ImageLoadCallback? = null

    constructor(
        imageUrl: String,
        callback: ImageLoadCallback?
    ) {
        this.imageUrl = imageUrl
        this.callback = callback
    }

    /**
     * Passes a fixed width and height to CustomTarget so Glide sizes the bitmap to them; the other
     * constructor leaves sizing to CustomTarget's default.
     */
    constructor(
        width: Int,
        height: Int,
        imageUrl: String,
        callback: ImageLoadCallback?
    ) : super(width, height) {
        this.imageUrl = imageUrl
        this.callback = callback
    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // The middle argument is always null here; with a null callback the bitmap is dropped.
        callback?.onImageLoaded(imageUrl, null, resource)
    }

    /**
     * Nothing is done because this target keeps no reference to the bitmap.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // The image resource has been released.
    }
}
