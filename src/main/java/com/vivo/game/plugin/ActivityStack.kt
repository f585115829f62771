/*
 * Keeps a list of live activities in creation order: once init registers the lifecycle callbacks,
 * each created activity is appended and each destroyed one removed. Callers can read the count,
 * fetch an activity by index (the newest by default), or finish every tracked activity at once.
 * Nothing is recorded until init has run.
 */
package com.vivo.game.plugin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.vivo.ic.VLog

object ActivityStack {
    private const val TAG = "ActivityStack"
    /**
     * Ordered oldest first; pushes, pops and exitApplication all lock on this list.
     */
    private val sActivityList = ArrayList<Activity>()

    private fun popInstance(activity: Activity) {
        synchronized(sActivityList) {
            sActivityList.remove(activity)
            VLog.d(TAG, "popInstance:" + activity.javaClass.simpleName)
        }
    }

    private fun pushInstance(activity: Activity) {
        synchronized(sActivityList) {
            sActivityList.add(activity)
            VLog.d(TAG, "pushInstance:" + activity.javaClass.simpleName)
        }
    }

    fun size(): Int = sActivityList.size

    @JvmOverloads
    fun takeInstance(index: Int = sActivityList.size - 1): Activity? {
        return if (index in 0..<sActivityList.size){
            sActivityList[index]
        }else{
            null
        }
    }

    /**
     * Finishes every tracked activity, newest first when isDesc is true and oldest first
     * otherwise; with three activities and isDesc true, indices 2, 1, 0 are finished.
     */
    @JvmOverloads
    fun exitApplication(isDesc:Boolean = true) {
        synchronized(sActivityList) {
            if (isDesc)
            {   var i=sActivityList.size
                    while (--i>=0){
                        sActivityList[i].finish()
                    }
            }else {
                repeat(sActivityList.size){ i ->
                    sActivityList[i].finish()
                }
            }
            // After this clear, later onActivityDestroyed calls find nothing left to remove.
            sActivityList.clear()
        }
    }
    fun init(application:Application){
        application.registerActivityLifecycleCallbacks(sLifecycleCallbacks)
    }
    /**
     * Only creation and destruction change the list; the other callbacks do nothing.
     */
    private val sLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            pushInstance(activity)
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {
            popInstance(activity)
        }
    }
}
