/*
 * Hooks the "nfc" binder service: the stub built from its binder is wrapped in a BinderHookProxy
 * and handed to BinderHooker along with the service name. The two handlers pass each call on
 * unchanged through MethodInvoker, with QueryHook set to run before them; the second is marked for
 * SDK version P.
 */
package com.vivo.game.pluginframework

import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class NfcAdapterHooker : BinderHooker(nfcService, BinderHookProxy(nfcService), "nfc") {
    companion object {
        /**
         * Built when the companion is first loaded, so it is ready before the constructor
         * arguments need it.
         */
        val nfcService = ServiceStubFactory.getService(getBinder("nfc"))
    }

    @HookMethodDesc(name = "getNfcAdapterExtrasInterface", before = arrayOf(HookTiming.QueryHook::class))
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getNfcAdapterExtrasInterface(who: Any?, method: Method?, args: Array<Any?>?): Any? =
        MethodInvoker.invokeMethod(who, method, args)

    @HookMethodDesc(version = HookMethodDesc.SDKVersion.P, name = "getNfcDtaInterface", before = arrayOf(HookTiming.QueryHook::class))
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getNfcDtaInterface(who: Any?, method: Method?, args: Array<Any?>?): Any? =
        MethodInvoker.invokeMethod(who, method, args)

}
