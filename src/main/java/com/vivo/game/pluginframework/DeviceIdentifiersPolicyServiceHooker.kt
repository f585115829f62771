/*
 * Wraps the device_identifiers binder service on Android Q and later. The companion resolves its
 * interface once, on first use of the class, and passes it to BinderHooker both as the service and
 * as the target of a BinderHookProxy. The getSerialForPackage before-hook passes its receiver,
 * method and arguments to HookMethodBinder.invokeMethod and returns that result.
 */
package com.vivo.game.pluginframework

import android.annotation.TargetApi
import android.os.Build
import android.os.IInterface
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@TargetApi(Build.VERSION_CODES.Q)
@SdkVersion(sdkVersion = Build.VERSION_CODES.Q)
class DeviceIdentifiersPolicyServiceHooker : BinderHooker(service, BinderHookProxy(service), SERVICE_NAME) {

    companion object {
        private val service: IInterface =
            DeviceIdentifiersServiceRef.InterfaceHelper.asInterface(BinderHooker.getService(SERVICE_NAME))
        private const val SERVICE_NAME = "device_identifiers"
    }

    @HookMethodDesc(before = HookTiming.BeforeHook::class, name = "getSerialForPackage")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSerialForPackage(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        return HookMethodBinder.invokeMethod(who, method, args)
    }
}
