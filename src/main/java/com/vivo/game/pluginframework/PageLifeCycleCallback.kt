package com.vivo.game.pluginframework

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.vivo.game.apf.utils.DataMonitor
import com.vivo.game.plugin.FloatingWindowManager

/**
 * Counts the app's started activities, so the app knows whether any page is in the foreground,
 * tells the data monitor when the app goes to the background and comes back, and puts the
 * floating window on the game's activity.
 */
class PageLifeCycleCallback : Application.ActivityLifecycleCallbacks {
    var startedCount = 0
        private set

    val isForeground: Boolean
        get() = startedCount > 0

    fun reset() {
        startedCount = 0
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) {
            DataMonitor.onAppForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0) {
            PackageTracker.get().currentPackage?.let { DataMonitor.onAppBackground(activity, it) }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // In a game's process the first activity still alive is the one the game runs in.
        val tracker = PackageTracker.get()
        if (ActivityInfoResolver.getInstance().isIsInPlugin &&
            (tracker.hostActivity == null || tracker.hostActivity?.isFinishing == true)) {
            tracker.hostActivity = activity
        }
        FloatingWindowManager.setShowType(activity, activity.intent)
    }

    override fun onActivityResumed(activity: Activity) {
        FloatingWindowManager.show(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        val tracker = PackageTracker.get()
        if (tracker.hostActivity === activity) {
            tracker.hostActivity = null
        }
        FloatingWindowManager.hide(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
