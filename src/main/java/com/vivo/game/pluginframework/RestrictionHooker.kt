/*
 * Builds a BinderHooker for the restrictions system service, limited to SDK 21 and up, with
 * handlers for three of that service's calls. Each handler is tagged by HookMethodDesc with a call
 * name and a before timing, and passes its receiver, method and arguments unchanged to
 * MethodInvoker.invokeMethod, so it returns that call's result. The service interface is looked up
 * once in the companion object and shared by the hooker and its proxy.
 */
package com.vivo.game.pluginframework

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@SdkVersion(sdkVersion = 21)
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class RestrictionHooker : BinderHooker(
    service,
    BinderHookProxy(service),
    Context.RESTRICTIONS_SERVICE
) {
    /**
     * The reflection exceptions declared here come straight from invokeMethod and are not caught.
     */
    @HookMethodDesc(name = "requestPermission", before = HookTiming.BeforeHook::class)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun requestPermission(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        return MethodInvoker.invokeMethod(who, method, args)
    }

    @HookMethodDesc(name = "notifyPermissionResponse", before = HookTiming.BeforeHook::class)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun notifyPermissionResponse(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        return MethodInvoker.invokeMethod(who, method, args)
    }

    @HookMethodDesc(name = "getApplicationRestrictions", before = HookTiming.BeforeHook::class)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getApplicationRestrictions(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        return MethodInvoker.invokeMethod(who, method, args)
    }

    companion object {
        /**
         * Set up when the companion first loads, before any hooker exists; the superclass gets
         * this same object twice.
         */
        private val service = RestrictionServiceHelper.Stub.asInterface(
            getService(Context.RESTRICTIONS_SERVICE)
        )
    }
}
