/*
 * Hosts an inflated ExpandLayout as a small floating control placed near the top of the screen
 * when isSupportEar is true, and about mid-screen otherwise. Item clicks on that layout drive two
 * actions. Exit shrinks the layout, records exit state 2, finishes all activities and reports the
 * app exit. Speed-up reports an event, then shows a spinner in place of the speed icon until
 * SpeedUpManager calls back. Any touch-down that reaches this container shrinks the layout.
 */
package com.vivo.game.apf.floatwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.vivo.game.pluginframework.ApfEngine
import com.vivo.game.plugin.DisplayUtils
import com.vivo.game.pluginframework.PackageTracker as PluginClient
import com.vivo.game.pluginframework.R
import com.vivo.game.pluginframework.SpeedUpManager

class FloatingContainerLayout(context: Context, isSupportEar: Boolean) : FrameLayout(context) {

    var mShrinkExpendLayout: ExpandLayout?

    var mLoadingView: ProgressBar?

    var mSpeedIcon: View?

    private var mScreenHeight: Int

    init {
        mShrinkExpendLayout = LayoutInflater.from(context).inflate(R.layout.floating_window_layout, null) as ExpandLayout
        mLoadingView = mShrinkExpendLayout?.findViewById(R.id.icon_loading)
        mSpeedIcon = mShrinkExpendLayout?.findViewById(R.id.speed_icon)

        mScreenHeight = context.resources.displayMetrics.heightPixels
        val layoutParams = LayoutParams(DisplayUtils.dpToPx(context, 35.97f), DisplayUtils.dpToPx(context, 38f))
        // The top margin is either 60 dp, or half the screen height minus 80 dp; for example, a
        // 2000 px screen at density 3 gives 1000 - 240 = 760 px.
        layoutParams.setMargins(0, if (isSupportEar) DisplayUtils.dpToPx(context, 60f) else (mScreenHeight / 2 - DisplayUtils.dpToPx(context, 80f)), 0, 0)
        addView(mShrinkExpendLayout, layoutParams)
        mShrinkExpendLayout?.setIsSupporEar(isSupportEar)

        mShrinkExpendLayout!!.setOnItemClickListener(object : ExpandLayout.OnItemClickListener {
            override fun onExit() {
                // exit game
                mShrinkExpendLayout?.shrink()
                // The exit state is set before the activities are finished and onAppExit is
                // called.
                PluginClient.get().exitState = 2
                ApfEngine.getInstance().finishAllActivities()
                PluginClient.get().onAppExit()
            }

            override fun onSpeedUp() {
                val callback = ApfEngine.getInstance().getEventCallback()
                if (callback != null) {
                    val map = HashMap<String, String>()
                    // If there is no current package, the value sent is an empty string.
                    map["package"] = PluginClient.get().currentPackage.orEmpty()
                    map["app_type"] = "0"
                    callback.onEvent("00028|221", map)
                }

                // The spinner and the icon swap visibility here and swap back in onFinished, so
                // only one of them shows at a time.
                mLoadingView!!.visibility = View.VISIBLE
                mSpeedIcon!!.visibility = View.INVISIBLE
                // SpeedUpManager receives an empty set.
                SpeedUpManager.getInstance().speedUp(context, LinkedHashSet(), object : SpeedUpManager.SpeedUpCallback {
                    override fun onFinished(allCleaned: Boolean, cost: Long) {
                        mLoadingView!!.visibility = View.INVISIBLE
                        mSpeedIcon!!.visibility = View.VISIBLE
                        Toast.makeText(context, "加速成功", Toast.LENGTH_SHORT).apply { setText("加速成功"); show() }
                    }
                })
            }

        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            mShrinkExpendLayout?.shrink()
        }
        // Returning false leaves the event unconsumed, so the rest of this gesture is not
        // delivered to this view.
        return false
    }

}
