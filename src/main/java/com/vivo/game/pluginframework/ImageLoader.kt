package com.vivo.game.pluginframework

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageLoader {
    /**
     * Shows the image at the url cropped to a circle, with the default while it loads or when there
     * is no url, and the mask drawn over it.
     */
    @JvmStatic
    fun displayRoundImage(view: ImageView, url: String?, @DrawableRes defaultRes: Int, @DrawableRes maskRes: Int) {
        view.foreground = view.context.getDrawable(maskRes)
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
            view.setImageResource(defaultRes)
            return
        }
        Glide.with(view).load(url)
            .apply(RequestOptions.circleCropTransform().placeholder(defaultRes).error(defaultRes))
            .into(view)
    }
}
