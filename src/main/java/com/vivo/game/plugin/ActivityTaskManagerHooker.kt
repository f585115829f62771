/*
 * Hooks the "activity_task" system binder on Android Q and later. The companion fetches that
 * binder once through BinderHooker.getService and wraps it with
 * IActivityTaskManagerRef.Stub.asInterface. The result goes to BinderHooker together with a
 * NotifyObjectInvocationHandler bound to ActivityTaskManagerProxy. The annotated methods below
 * receive the intercepted calls.
 */
package com.vivo.game.plugin

import android.annotation.TargetApi
import android.os.Build
import android.os.IInterface
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@RequiresSdk(sdkVersion = Build.VERSION_CODES.Q)
@TargetApi(Build.VERSION_CODES.Q)
class ActivityTaskManagerHooker :
    BinderHooker(
        service,
        NotifyObjectInvocationHandler(service, ActivityTaskManagerProxy::class.java),
        "activity_task"
    ) {

    companion object {
        private val service: IInterface =
            IActivityTaskManagerRef.Stub.asInterface(BinderHooker.getService("activity_task"))
    }

    /**
     * Both hooks run HookCallbacks.DefaultBefore first. They then pass the call unchanged to the
     * real service through HookMethodBinder.invokeMethod.
     */
    @HookMethodDesc(before = HookCallbacks.DefaultBefore::class, name = "getAppTasks")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getAppTasks(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        return HookMethodBinder.invokeMethod(who, method, args)
    }

    @HookMethodDesc(before = HookCallbacks.DefaultBefore::class, name = "moveTaskToFront")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun moveTaskToFront(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        return HookMethodBinder.invokeMethod(who, method, args)
    }
}
