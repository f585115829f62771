/*
 * Keeps a list of the application's live activities in creation order, filled by lifecycle
 * callbacks that init registers with the Application. Each created activity is appended and each
 * destroyed one removed while holding the list's lock. takeInstance reads by index and defaults to
 * the newest; exitApplication finishes every tracked activity and then empties the list.
 * Activities created before init runs are never tracked.
 */
package com.vivo.game.pluginframework

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.vivo.ic.VLog

/**
 * Activity管理栈
 */
object ActivityStack {
    private const val TAG = "ActivityStack"
    /**
     * Oldest activity first, newest last; also the lock used by push, pop and exit.
     */
    private val sActivityList = ArrayList<Activity>()

    // Tracks every activity of the application as it is created and destroyed
    private val sLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            pushInstance(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            popInstance(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }

    private fun popInstance(activity: Activity) {
        synchronized(sActivityList) {
            // Removing an activity that is not in the list, such as one already cleared by
            // exitApplication, leaves the list unchanged.
            sActivityList.remove(activity)
            VLog.d(TAG, "popInstance:${activity.javaClass.simpleName}")
        }
    }

    private fun pushInstance(activity: Activity) {
        synchronized(sActivityList) {
            sActivityList.add(activity)
            VLog.d(TAG, "pushInstance:${activity.javaClass.simpleName}")
        }
    }

    fun size(): Int {
        return sActivityList.size
    }

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(sLifecycleCallbacks)
    }

    @JvmOverloads
    fun takeInstance(index: Int = sActivityList.size - 1): Activity? {
        return if (index >= 0 && index < sActivityList.size) {
            sActivityList[index]
        } else {
            null
        }
    }

    @JvmOverloads
    fun exitApplication(isDesc: Boolean = true) {
        synchronized(sActivityList) {
            if (isDesc) {
                var i = sActivityList.size
                while (--i >= 0) {
                    sActivityList[i].finish()
                }
            } else {
                for (i in 0 until sActivityList.size) {
                    sActivityList[i].finish()
                }
            }
            sActivityList.clear()
        }
    }
}
