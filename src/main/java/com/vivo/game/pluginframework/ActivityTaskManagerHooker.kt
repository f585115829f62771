/*
 * Hooks the Android 10 (API 29) activity_task binder service. The companion resolves the service
 * interface once, and the base class wraps it in a ProxyHookHandler driven by
 * ActivityManagerMethodProxies. The two annotated methods mark getAppTasks and moveTaskToFront for
 * a before-hook and forward who, method and args to HookMethodBinder.invokeMethod.
 */
package com.vivo.game.pluginframework

import android.annotation.TargetApi
import android.os.Build
import android.os.IInterface
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@SdkVersion(29)
@TargetApi(Build.VERSION_CODES.Q)
internal class ActivityTaskManagerHooker : BinderHooker(
    service,
    ProxyHookHandler(service, ActivityManagerMethodProxies::class.java),
    "activity_task"
) {
    companion object {
        /**
         * Resolved when the companion is first initialised, then shared by the proxy handler and
         * the base constructor.
         */
        val service: IInterface = ActivityTaskManagerStubAccessor.asActivityTaskManager(getServiceBinder("activity_task"))
    }
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    @HookMethodDesc(name = "getAppTasks", before = HookTiming.BeforeHook::class)
    fun getAppTasks(who: Any?, method: Method?, args: Array<Any?>?): Any? = HookMethodBinder.invokeMethod(who, method, args)

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    @HookMethodDesc(name = "moveTaskToFront", before = HookTiming.BeforeHook::class)
    fun moveTaskToFront(who: Any?, method: Method?, args: Array<Any?>?): Any? = HookMethodBinder.invokeMethod(who, method, args)
}
