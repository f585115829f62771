/*
 * Hooks the binder service registered as graphicsstats. The companion looks up the service and
 * wraps it when the class loads, and that proxy goes to BinderHooker. The one hooked method,
 * requestBufferForProcess, is marked to run before the call. It passes the call to the real
 * service with its arguments unchanged, so the hook currently changes no behavior.
 */
package com.vivo.game.pluginframework

import android.os.IInterface
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@SdkVersion(sdkVersion = 22)
class GraphicsStatsHooker : BinderHooker(graphicsStats, BinderHookProxy(graphicsStats), SERVICE_NAME) {

    @HookMethodDesc(before = HookTiming.BeforeHook::class, name = "requestBufferForProcess")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun requestBufferForProcess(who: Any?, method: Method?, args: Array<out Any?>?): Any? {
        // Reflection errors propagate to the caller, as the Throws declaration lists.
        return MethodInvoker.invokeMethod(who, method, args)
    }

    companion object {
        private const val SERVICE_NAME = "graphicsstats"

        /**
         * Resolved once, when the class is first used, and shared by the proxy and the base class.
         */
        private val graphicsStats: IInterface =
            GraphicsStatsBinder.Stub.asInterface(BinderHooker.getService(SERVICE_NAME))
    }
}
