/*
 * Sends app ops calls through proxyInstance. The base class receives the app ops service
 * interface, a BinderInvocationHandler over that interface with AppOpsProxyHandler, and the
 * service name. inject then also stores proxyInstance in the AppOpsManager's service field.
 */
package com.vivo.game.plugin

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.os.IInterface

@MinSdkVersion(sdkVersion = 19)
@TargetApi(19)
internal class AppOpsManagerHooker : BinderHooker(
    appOpsService,
    BinderInvocationHandler(
        appOpsService,
        AppOpsProxyHandler::class.java
    ), Context.APP_OPS_SERVICE
) {
    override fun inject() {
        super.inject()
        try {
            val originBinder = proxyInstance as IInterface
            val appOpsManager =
                getContext().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val serviceField = AppOpsReflector.serviceField
            if (serviceField != null) {
                val internalValue: Any = serviceField[appOpsManager]
                // Writes only when the field holds a different object. Any failure here, such as a
                // failed cast or a failed field access, is swallowed.
                if (internalValue != originBinder) {
                    serviceField[appOpsManager] = originBinder
                }
            }
        } catch (ignored: Throwable) {
            //do nothing
        }
    }

    companion object{
        private val appOpsService: IInterface? =
            ServiceManagerHelper.asInterface(BinderHooker.getService(Context.APP_OPS_SERVICE))
    }
}
