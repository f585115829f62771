/*
 * Hooks the system vibrator binder service. When VersionUtils.isAndroidS() is true it uses the
 * "vibrator_manager" service through IVibratorManagerService; otherwise it uses "vibrator" through
 * IVibratorService. Each hook method is tied by its @HookMethodDesc name to the matching service
 * call, with HookCallbacks.Before as its before callback. Its body forwards the call through
 * HookMethodBinder.invokeMethod and returns that result unchanged.
 */
package com.vivo.game.plugin

import android.os.Build
import android.os.IInterface
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

// Vibrator 系统服务
@SdkVersion(sdkVersion = Build.VERSION_CODES.JELLY_BEAN_MR2)
class VibratorHooker @Throws(ClassNotFoundException::class) constructor() :
    BinderHooker(resolveService(), BinderInvocationHandler(resolveService()), resolveServiceName()) {

    /**
     * Resolution lives in the companion so it can run inside the superclass constructor call,
     * before the instance exists; resolveService() is called once per argument, so each
     * construction looks the service up twice.
     */
    companion object {
        private fun resolveServiceName(): String {
            return if (VersionUtils.isAndroidS()) "vibrator_manager" else "vibrator"
        }

        @Throws(ClassNotFoundException::class)
        private fun resolveService(): IInterface {
            // Both branches wrap the same raw binder, and the chosen stub must match the service
            // name picked above.
            val service = BinderHooker.getService(resolveServiceName())
            return if (VersionUtils.isAndroidS()) {
                IVibratorManagerService.Stub.asInterface(service)
            } else {
                IVibratorService.Stub.asInterface(service)
            }
        }
    }

    @HookMethodDesc(
        before = HookCallbacks.Before::class,
        name = "vibrate",
    )
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun vibrate(
        who: Any?,
        method: Method?,
        args: Array<Any?>?,
    ): Any? {
        return HookMethodBinder.invokeMethod(who, method, args)
    }

    @HookMethodDesc(
        before = HookCallbacks.Before::class,
        name = "vibrateMagnitude",
    )
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun vibrateMagnitude(
        who: Any?,
        method: Method?,
        args: Array<Any?>?,
    ): Any? {
        return HookMethodBinder.invokeMethod(who, method, args)
    }

    @HookMethodDesc(
        before = HookCallbacks.Before::class,
        name = "vibratePatternMagnitude",
    )
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun vibratePatternMagnitude(
        who: Any?,
        method: Method?,
        args: Array<Any?>?,
    ): Any? {
        return HookMethodBinder.invokeMethod(who, method, args)
    }

    @HookMethodDesc(
        before = HookCallbacks.Before::class,
        name = "vibratePattern",
    )
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun vibratePattern(
        who: Any?,
        method: Method?,
        args: Array<Any?>?,
    ): Any? {
        return HookMethodBinder.invokeMethod(who, method, args)
    }

}
