/*
 * Reads screen size and orientation through the application context from VGameUtils.getApp(). The
 * size methods return -1 when the window service is not a WindowManager. The plain variants use
 * Display.getSize, which leaves out system decorations such as the navigation bar; the real
 * variants use getRealSize from API 17 on.
 */
package com.vivo.game.plugin

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * 屏幕相关工具类
 *
 */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int {
        val wm = VGameUtils.getApp().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            val point = Point()
            wm.defaultDisplay.getSize(point)
            return point.x
        }
        return -1
    }

    @JvmStatic
    fun getScreenHeight(): Int {
        val wm = VGameUtils.getApp().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            val point = Point()
            wm.defaultDisplay.getSize(point)
            return point.y
        }
        return -1
    }

    /**
     * An undefined orientation makes both isLandscape and isPortrait false.
     */
    fun isLandscape(): Boolean {
        return VGameUtils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun isPortrait(): Boolean {
        return VGameUtils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    @JvmStatic
    fun getRealScreenHeight(): Int {
        val wm = VGameUtils.getApp().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            val point = Point()
            // getRealSize exists only from API 17, so older devices fall back to getSize and give
            // the same value as getScreenHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.defaultDisplay.getRealSize(point)
            } else {
                wm.defaultDisplay.getSize(point)
            }
            return point.y
        }
        return -1
    }

    @JvmStatic
    fun getRealScreenWidth(): Int {
        val wm = VGameUtils.getApp().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            val point = Point()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.defaultDisplay.getRealSize(point)
            } else {
                wm.defaultDisplay.getSize(point)
            }
            return point.x
        }
        return -1
    }
}
