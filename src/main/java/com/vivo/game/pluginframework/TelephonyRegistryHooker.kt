/*
 * Hooks the telephony.registry binder service. The companion fetches its binder once and wraps it
 * as a telephony registry interface, which goes to BinderHooker with a BinderHookProxy. listen and
 * listenForSubscriber carry HookMethodDesc entries that name their method and HookTiming before
 * classes. Both bodies pass the call unchanged to HookMethodBinder.invokeMethod.
 */
package com.vivo.game.pluginframework

import android.os.IInterface
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class TelephonyRegistryHooker :
    BinderHooker(
        service, BinderHookProxy(service),
        SERVICE_NAME
    ) {
    @HookMethodDesc(name = "listen", before = HookTiming.BeforeHook::class)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun listen(who: Any?, method: Method?, args: Array<Any?>?): Any? = HookMethodBinder.invokeMethod(who, method, args)

    /**
     * index = 1 is declared here, while listen leaves index at its default.
     */
    @HookMethodDesc(name = "listenForSubscriber", index = 1, before = HookTiming.BeforeSubscriber::class)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun listenForSubscriber(who: Any?, method: Method?, args: Array<Any?>?): Any? = HookMethodBinder.invokeMethod(who, method, args)

    companion object {
        const val SERVICE_NAME = "telephony.registry"
        private val service: IInterface = run {
            val binder = BinderHooker.getServiceBinder(SERVICE_NAME)
            TelephonyRegistryBinder.TelephonyRegistryStubAccessor.asTelephonyRegistry(binder)
        }
    }
}
