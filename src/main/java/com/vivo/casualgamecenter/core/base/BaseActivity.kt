/*
 * Abstract FragmentActivity base that gives each subclass a tag defaulting to its runtime class's
 * simple name, plus a helper that colors the status bar: white with dark icons on API 23 and
 * above, gray on API 21–22, and unchanged below API 21.
 */
package com.vivo.casualgamecenter.core.base

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

/**
 * Description:   BaseActivity activity base class
 */
abstract class BaseActivity : FragmentActivity() {

    open val tag: String = javaClass.simpleName

    /**
     * The bar background flag must be added and FLAG_LAYOUT_NO_LIMITS cleared for statusBarColor
     * to show; any exception is printed and swallowed.
     */
    private fun setStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                window.statusBarColor = color
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    fun setStatusBarDefault() {
        // Gray is the fallback because dark status bar icons only exist from API 23, so white
        // would hide light icons.
        var color = Color.GRAY
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = Color.WHITE
        }
        setStatusBarColor(color)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
