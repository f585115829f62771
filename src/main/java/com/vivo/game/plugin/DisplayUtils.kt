/*
 * Reads device display values: a feature flag and an ear-up width through reflection on
 * android.util classes, the status bar height from the system dimen resource, and dp-to-pixel
 * conversion. Reflective calls swallow every exception and fall back to false or 0. The status bar
 * height is cached in a shared field after the first positive lookup.
 */
package com.vivo.game.plugin

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import java.lang.reflect.Method

object DisplayUtils {
    const val FEATURE_SUPPORT_ID = 32
    var statusBarHeight = -1

    fun isFeatureSupported(): Boolean{
        return checkFeatureSupport(FEATURE_SUPPORT_ID)
    }

    /**
     * Looks up FtFeature.isFeatureSupport(int) by name and invokes it with id; a missing class or
     * method, an access failure or a non-Boolean result all end in false.
     */
    private fun checkFeatureSupport(id : Int): Boolean {
        var ret = false
        try {
            val c: Class<*> = Class.forName("android.util.FtFeature")
            val get: Method =
                c.getDeclaredMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            get.isAccessible = true
            ret = get.invoke(c, id) as Boolean
        } catch (e: Exception) {

        }
        return ret;
    }

    /**
     * 获取状态栏高度，取到后缓存
     */
    fun getStatusBarHeight(cxt: Context?): Int {
        // Only a positive height counts as cached, so -1 or 0 causes a fresh resource lookup on
        // the next call.
        if (statusBarHeight > 0) {
            return statusBarHeight
        }
        val resourceId = cxt?.resources?.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        // A null context or a missing resource (id 0) leaves the cached value unchanged.
        if (resourceId != null && resourceId > 0) {
            statusBarHeight = cxt?.resources?.getDimensionPixelSize(resourceId) ?: -1
        }
        return statusBarHeight
    }

    /**
     * 通过反射读取 FtDeviceInfo 的耳上宽度，失败时返回 0
     */
    fun getEarUpWidth(context: Context?): Int {
        // Stays 0 when context is null or any reflective step fails.
        var ret = 0
        if (context != null) {
            try {
                val c = Class.forName("android.util.FtDeviceInfo")
                val get = c.getDeclaredMethod("getEarUpWidth", Context::class.java)
                ret = get.invoke(c, context) as Int
            } catch (e: Exception) {

            }
        }

        return ret
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val r: Resources = context.resources
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            r.displayMetrics
        )
        // toInt truncates; at density 1.5, 10.5dp gives 15.75 and returns 15.
        return px.toInt()
    }
}
