package com.vivo.game.pluginframework

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.vivo.game.apf.utils.DataMonitor

/**
 * Counts the app's started activities, so the app knows whether any page is in the foreground,
 * and tells the data monitor when the app goes to the background and comes back.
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

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
