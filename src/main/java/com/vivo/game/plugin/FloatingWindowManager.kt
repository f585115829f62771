/*
 * Adds a full-screen floating container to the plugin host's game Activity and tracks, by Activity
 * class name, whether it is shown. setShowType must first supply "floatBallType" from an intent,
 * because show() only adds the container when that type is "minGame". show() stores the new view
 * in containerLayout and records the Activity, and hide() later makes that view GONE and clears
 * the flag.
 */
package com.vivo.game.plugin

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.vivo.game.apf.floatwindow.FloatingContainerLayout
import com.vivo.game.pluginframework.PackageTracker as PluginClient
import com.vivo.game.pluginframework.ScreenUtils

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
object FloatingWindowManager {

    const val TAG = "FloatingWindow"
    /**
     * Holds only the most recently created container: each show() that passes its checks replaces
     * it, and hide() acts on this one.
     */
    var containerLayout: FloatingContainerLayout? = null
    /**
     * Keyed by Activity.localClassName, so two instances of the same Activity class share one
     * flag.
     */
    val activityShowState = HashMap<String, Boolean>()

    private var showType = ""

    private val isMinGame: Boolean
        get() = showType == "minGame"

    // 将FloatingContainerLayout插入到宿主Activity的根布局
    fun show(activity: Activity?) {
        // 同一个Activity只添加一次，避免重复添加
        if (activity == null || activityShowState[activity.localClassName] == true ||
            ClientContext.get().context?.applicationContext == null) {
            return
        }
        // 只在插件宿主当前的游戏Activity中展示
        val gameActivityName = PluginClient.get().hostActivity

        if (activity == gameActivityName) {
            val canShow = isMinGame
            if (!canShow) {
                return
            }

            // 折叠屏横屏时需要适配
            val resources = activity.resources
            val isHorizontalScr = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // True only in landscape on a fold screen (portrait on a fold screen gives false); the
            // flag is passed to the container's constructor.
            val isFlipFontHorizontalScr = isHorizontalScr && ScreenUtils.isFoldScreen()
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 将一个FloatingContainerLayout插入到宿主Activity里面去
            containerLayout = FloatingContainerLayout(ClientContext.get().context?.applicationContext!!,
                isFlipFontHorizontalScr)
            activity.addContentView(containerLayout, layoutParams)
            containerLayout?.bringToFront()
            // The flag is set after addContentView, so a second show() for the same class returns
            // early instead of stacking another container.
            activityShowState[activity.localClassName] = true

            // 展示埋点上报
            ClientContext.get().reportCallback?.invoke("00030|221", hashMapOf(
                "package" to PluginClient.get().currentPackage,
                "app_type" to "0"
            ))
        }
    }

    fun hide(activity: Activity) {
        // Clearing the flag lets a later show() pass its duplicate check again and create a new
        // container.
        activityShowState[activity.localClassName] = false
        containerLayout?.visibility = View.GONE
    }

    fun setShowType(activity: Activity?, intent: Intent?) {
        if (activity == null || intent == null) {
            return
        }
        val newShowType = intent.getStringExtra("floatBallType")
        if (newShowType.isNullOrEmpty()) {
            return
        }
        // Only the first non-empty type is kept: "minGame" followed by "other" leaves showType as
        // "minGame".
        if (showType.isNullOrEmpty()) {
            showType = newShowType
        }
    }
}
