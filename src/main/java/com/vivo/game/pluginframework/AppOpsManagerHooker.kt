/*
 * Routes app-ops binder calls through a proxy. The parent BinderHooker is given the app-ops
 * service interface, a ProxyHookHandler over AppOpsMethodProxies, and the service name. After the
 * parent's injection, inject also points the AppOpsManager's internal service field at the same
 * proxy, so calls made through the manager reach it as well.
 */
package com.vivo.game.pluginframework

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.os.IInterface

@SupportedSdk(sdkVersion = [19])
@TargetApi(19)
class AppOpsManagerHooker : BinderHooker(appOpsService, ProxyHookHandler(appOpsService, AppOpsMethodProxies::class.java), Context.APP_OPS_SERVICE) {

    companion object {
        /**
         * Resolved once, when the companion is first loaded, from the binder registered under the
         * app-ops service name.
         */
        val appOpsService = AppOpsServiceRef.Stub.asInterface(BinderHooker.getIBinder(Context.APP_OPS_SERVICE))
    }


    override fun inject() {
        super.inject()
        try {
            val bindService = proxyInstance as IInterface
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appOpsServiceField = AppOpsManagerRef.mService
            // This is skipped when the field reference is null. Any reflection failure is
            // swallowed, which leaves the manager still using its old delegate.
            appOpsServiceField?.let {
                val delegate: Any = it.get(appOpsManager)
                if (delegate != bindService) {
                    it.set(appOpsManager, bindService)
                }
            }
        } catch (ignore: Throwable) {
        }

    }

}
