package com.vivo.game.pluginframework

import android.content.Context
import android.util.TypedValue
import java.lang.reflect.Method

/**
 * Queries screen metrics for status-bar layout. The status bar height comes from the platform
 * dimen resource and is cached in a shared field. The notch width and feature 32 support come from
 * device classes loaded by reflection and fall back to 0 or false when those classes or methods
 * are missing. dpToPx converts density-independent units with the context's display metrics.
 */
object StatusBarUtils {
    private const val FEATURE_ID_32 = 32
    /**
     * -1 means not yet known; only a positive value is treated as cached.
     */
    var cachedStatusBarHeight = -1

    fun isFeature32Supported(): Boolean = isFeatureSupport(FEATURE_ID_32)

    fun getStatusBarHeight(context: Context?): Int {
        // A cached 0 or -1 fails this check, so the resource is queried again on the next call.
        if (cachedStatusBarHeight > 0) {
            return cachedStatusBarHeight
        }

        context?.let {
            // 尝试直接从资源获取
            val resourceId = it.resources?.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when no such resource exists; the cache then stays unchanged
            // and that value is returned.
            if (resourceId != null && resourceId > 0) {
                cachedStatusBarHeight = it.resources?.getDimensionPixelSize(resourceId) ?: -1
            }
        }
        return cachedStatusBarHeight
    }

    fun getEarUpWidth(context: Context?): Int {
        var earWidth = 0
        context?.let {
            try {
                val ftDeviceInfo = Class.forName("android.util.FtDeviceInfo")
                val method: Method = ftDeviceInfo.getDeclaredMethod("getEarUpWidth", Context::class.java)
                // The static method ignores the receiver; a null context or any reflection failure
                // leaves the result at 0.
                earWidth = method.invoke(ftDeviceInfo, it) as Int
            } catch (e: Exception) {
            }
        }
        return earWidth
    }

    fun dpToPx(context: Context, dp: Float): Int {
        // toInt truncates toward zero, so at density 2.5 a 3 dp value gives 7.5 and then 7.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    private fun isFeatureSupport(feature: Int): Boolean {
        var support = false
        try {
            val ftFeature = Class.forName("android.util.FtFeature")
            val method: Method = ftFeature.getDeclaredMethod("isFeatureSupport", Int::class.java)
            // Any failure, including a missing class or a non-Boolean result, is swallowed, and
            // the method returns false.
            method.isAccessible = true
            support = method.invoke(ftFeature, feature) as Boolean
        } catch (e: Exception) {
        }
        return support
    }
}
