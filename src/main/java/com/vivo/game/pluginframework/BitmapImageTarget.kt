/*
 * Hands Glide bitmap loads to an ImageLoadingListener: each instance keeps the requested url and
 * an optional callback, and when Glide delivers the Bitmap it passes the url, null and the bitmap
 * to onLoadingComplete.
 */
package com.vivo.game.pluginframework

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 将加载得到的 Bitmap 回调给 ImageLoadingListener
 */
class BitmapImageTarget  : CustomTarget<Bitmap> {

   private var url:String
   private var callback:ImageLoadingListener?


    constructor(url: String,callback:ImageLoadingListener?):super(){
        this.url = url
        this.callback = callback
    }

    constructor(width: Int, height: Int,url: String,callback:ImageLoadingListener?) : super(width, height){
        this.url = url
        this.callback = callback
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
      callback?.onLoadingComplete(url,null,resource)
    }

    /**
     * Nothing is released here when the load is cleared, and the callback hears of nothing else.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
