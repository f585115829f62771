/*
 * Records one activity launch as a Binder: it keeps the intent, the resolved ActivityInfo, the
 * target binder and the user id, and later receives its TaskRecord, HookState and hook binder
 * through init.
 */
package com.vivo.game.plugin

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Binder
import android.os.IBinder

class HookRecord(intent: Intent, var info: ActivityInfo, targetBinder: IBinder?, userId: Int) :
    Binder() {
    var intent = intent
    @JvmField
    var component: ComponentName? =
        if (info.targetActivity != null) ComponentName(info.packageName, info.targetActivity)
        else ComponentName(info.packageName, info.name)

    @JvmField
    var hookHandler: TaskRecord? = null
    @JvmField
    var hookBinder: IBinder? = null
    @JvmField
    var targetBinder = targetBinder
    @JvmField
    var userId = userId
    @JvmField
    var hookState: HookState? = null
    /**
     * A record counts as launching until init supplies a non-null hookState.
     */
    val isLaunching
        get() = hookState == null
    @JvmField
    var launchFlag = false

    fun init(hookHandler: TaskRecord?, hookState: HookState?, hookBinder: IBinder?) {
        this.hookHandler = hookHandler
        this.hookState = hookState
        this.hookBinder = hookBinder
    }
}
