/*
 * Decides whether the device counts as low-memory and, if it does, makes Glide request options
 * decode to RGB_565 and skip the memory cache. It also pauses and resumes Glide requests tied to a
 * fragment.
 */
package com.vivo.game.pluginframework

import android.os.Build
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions

object GlideLowMemoryHelper {
    private const val ONE_MB = 1024 * 1024L

    private fun isMaxMemoryLow(): Boolean {
        // maxMemory is the heap limit in bytes, so a 128 MB limit (134217728 bytes) counts as low
        // and a 129 MB limit does not.
        return Runtime.getRuntime().maxMemory() <= 128 * ONE_MB
    }

    fun isLowMemory(): Boolean {
        return when {
            // KitKat or older always counts as low memory, whatever the heap size.
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT -> true
            isMaxMemoryLow() -> true
            else -> false
        }
    }

    fun pauseRequests(fragment: Fragment) {
        Glide.with(fragment).pauseRequests()
    }

    fun optimizeOptions(requestOptions: RequestOptions): RequestOptions {
        if (isLowMemory()) {
            return requestOptions.format(DecodeFormat.PREFER_RGB_565).skipMemoryCache(true)
        }
        return requestOptions
    }

    fun resumeRequests(fragment: Fragment) {
        Glide.with(fragment).resumeRequests()
    }
}
