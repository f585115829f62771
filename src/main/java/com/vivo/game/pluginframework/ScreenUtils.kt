/*
 * Caches display width, height, density and density DPI read from the application's resources.
 * Width is always stored as the shorter side, so values match in either orientation. Metrics load
 * once when the object initializes. Each getter reloads while its cached value still holds the -1
 * sentinel, which stays when the application instance was unavailable or reading failed. Also
 * reports whether the device has a hinge angle sensor.
 */
package com.vivo.game.pluginframework

import android.content.Context
import com.vivo.casualgamecenter.core.base.BaseApplication
import com.vivo.ic.VLog

object ScreenUtils {

    const val TAG: String = "AppUtils"

    var mInstance: ScreenUtils? = null

    private var _screenWidth = -1
    private var _screenHeight = -1
    private var _densityDpi = -1
    private var _density = -1f
    val EMPTY_BYTES = ByteArray(0)

    init {
        initScreenMetrics()
    }

    private fun initScreenMetrics() {
        try {
            // Throws when the application instance is null; the catch leaves the sentinel values,
            // so later getter calls retry.
            val display: Context = BaseApplication.instance!!
            val metrics = display.resources.displayMetrics
            _screenWidth = metrics.widthPixels
            _screenHeight = metrics.heightPixels
            _densityDpi = metrics.densityDpi
            _density = metrics.density
            // Logged before the swap, so the values show the raw orientation.
            VLog.i(
                TAG,
                "mScreenWidth = $_screenWidth, mScreenHeight = $_screenHeight"
            )
            // Swaps so that a 2400x1080 landscape reading is stored as width 1080 and height 2400.
            if (_screenWidth > _screenHeight) {
                val temp = _screenWidth
                _screenWidth = _screenHeight
                _screenHeight = temp
            }
        } catch (e: Exception) {
            VLog.w(
                TAG,
                "application: getResources failed, e = $e"
            )
        }
    }

    /** A foldable: the device has a hinge-angle sensor. */
    fun isFoldScreen(): Boolean =
        BaseApplication.instance?.packageManager?.hasSystemFeature("android.hardware.sensor.hinge_angle") == true

    val density: Float
        get() {
            if (_density == -1f) {
                initScreenMetrics()
            }
            return _density
        }

    val densityDpi: Int
        get() {
            if (_densityDpi == -1) {
                initScreenMetrics()
            }
            return _densityDpi
        }

    /**
     * 横屏和竖屏下宽高保持一致，宽始终为较短的一边
     */
    val screenWidth: Int
        get() {
            if (_screenWidth == -1) {
                initScreenMetrics()
            }
            return _screenWidth
        }

    val screenHeight: Int
        get() {
            if (_screenWidth == -1) {
                initScreenMetrics()
            }
            return _screenHeight
        }

}
