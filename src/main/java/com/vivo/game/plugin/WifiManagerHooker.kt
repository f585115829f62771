/*
 * Hooks the "wifi" service binder for SDK 18 and later, using WifiServiceProxy as the handler's
 * proxy type. After the base injection, inject fetches the client's WifiManager and hands the
 * proxy to whichever hook WifiHookState holds.
 */
package com.vivo.game.plugin

import android.content.Context
import android.net.wifi.WifiManager
import android.os.IInterface

@SdkVersion(sdkVersion = 18)
class WifiManagerHooker : BinderHooker(wifiService, BinderInvocationHandler(wifiService, WifiServiceProxy::class.java), "wifi") {


    companion object {
        val wifiService: IInterface = WifiServiceStub.asInterface(BinderHooker.getServiceBinder("wifi"))
    }

    override fun inject() {
        super.inject()
        val clientContext = ClientContext.instance.get()
        // Throws if ClientContext holds no context; this lookup sits outside the try, so that
        // failure escapes inject.
        val wifiManager = clientContext.context!!
            .getSystemService(Context.WIFI_SERVICE) as WifiManager

        try {
            // wifiManagerHook takes precedence and also receives the WifiManager; wifiHook, given
            // only the proxy, runs only when the first is null; with neither set nothing happens.
            when {
                WifiHookState.wifiManagerHook != null -> WifiHookState.wifiManagerHook!!.hook(
                    wifiManager, proxy
                )
                WifiHookState.wifiHook != null -> WifiHookState.wifiHook!!.hook(proxy)
                else -> {
                    // do nothing
                }
            }
        } catch (e: Exception) {

        }
    }


}
