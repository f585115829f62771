/*
 * Holds one task's id, user, affinity, root intent and resizable flag, plus its activity records
 * in order, with the last entry treated as the top. A record whose launchFlag is true counts as
 * finishing: finishAll sets the flag, and the lookups skip such records unless told otherwise.
 * findActivity, finishAll and findTopActivityNotFinishing lock on the list itself.
 */
package com.vivo.game.plugin

import android.content.ComponentName
import android.content.Intent

class TaskRecord(
    var taskId: Int,
    var userId: Int,
    var affinity: String,
    var taskRoot: Intent,
    var resizable: Boolean
) {

    /**
     * Public and mutable; code outside that changes it should hold the same lock.
     */
    @JvmField
    val activities: MutableList<HookRecord> = ArrayList()

    fun getTopActivity(): HookRecord? {
        return findActivity(false)
    }

    /**
     * Walks from the last index down. With true it returns the last entry; with false it returns
     * the nearest record without launchFlag. For example, [A(false), B(true)] gives A, and all
     * flagged gives null.
     */
    fun findActivity(findFinishedActivity: Boolean): HookRecord? {
        synchronized(activities) {
            if (activities.isEmpty()) {
                return null
            }
            for (i in activities.size - 1 downTo 0) {
                val item: HookRecord = activities[i]
                if (findFinishedActivity || !item.launchFlag) {
                    return item
                }
            }
            return null
        }
    }

    fun finishAll() {
        synchronized(activities) {
            val size: Int = activities.size
            for (i in 0 until size) {
                activities[i].launchFlag = true
            }
        }
    }

    /**
     * Returns true for an empty list. It reads the list without taking the lock.
     */
    fun allFinishing(): Boolean {
        var allFinishing = true
        for (item: HookRecord in activities) {
            if (!item.launchFlag) {
                allFinishing = false
            }
        }
        return allFinishing
    }

    /**
     * Scans upward from index 0, so it returns the lowest record that is not finishing. For
     * [A(false), B(false)] it returns A, while getTopActivity returns B.
     */
    fun findTopActivityNotFinishing(): HookRecord? {
        synchronized(activities) {
            val size: Int = activities.size
            for (i in 0 until size) {
                val r: HookRecord = activities[i]
                if (!r.launchFlag) {
                    return r
                }
            }
            return null
        }
    }

    /**
     * The top component comes from the last entry whatever its launchFlag; an empty list gives
     * null.
     */
    fun toTaskInfo(): TaskInfo? {
        val count: Int = activities.size
        if (count > 0) {
            val topActivity: HookRecord? = activities.get(count - 1)
            val topComponent: ComponentName = topActivity!!.component
            return TaskInfo(
                taskId,
                taskRoot,
                taskRoot.component,
                topComponent,
                resizable
            )
        }
        return null
    }
}
