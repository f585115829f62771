/*
 * Hooks the "graphicsstats" service binder for SDK 22 and later. The companion fetches the service
 * binder once, wraps it with GraphicsServiceStub.asInterface, and passes it to BinderHooker with a
 * BinderInvocationHandler. requestBufferForProcess is registered by annotation with a before
 * action and forwards the call unchanged through HookMethodBinder.invokeMethod.
 */
package com.vivo.game.plugin

import android.os.IInterface
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@SdkVersion(sdkVersion = 22)
class GraphicsStatsHooker : BinderHooker(service, BinderInvocationHandler(service), SERVICE_NAME) {

    companion object {

        const val SERVICE_NAME = "graphicsstats"

        val service: IInterface = GraphicsServiceStub.asInterface(BinderHooker.getServiceBinder(SERVICE_NAME))
    }


    @HookMethodDesc(
        name = "requestBufferForProcess",
        before = [HookActions.BeforeInvoke::class]
    )
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun requestBufferForProcess(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        return HookMethodBinder.invokeMethod(who, method, args)
    }
}
