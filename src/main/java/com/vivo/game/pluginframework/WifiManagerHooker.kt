/*
 * Hooks the binder service registered as wifi, using a proxy built with the WifiManagerMethods
 * class. After the base injection, inject also writes the proxy into the app's WifiManager. It
 * sets the instance service field when that field is present and otherwise the static one. That
 * way calls made through the manager object reach the proxy too. Errors while writing the field
 * are swallowed, so inject returns normally even if the manager still holds the real service.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.net.wifi.WifiManager
import android.os.IInterface

@SDKVersion(sdkVersion = 18)
class WifiManagerHooker : BinderHooker(wifiService, BinderHookProxy(wifiService, WifiManagerMethods::class.java), "wifi") {
    override fun inject() {
        super.inject()
        // Throws if the resolver has no context yet, so injection must happen after the context is
        // set.
        val wifiManager = ActivityInfoResolver.getInstance().context!!
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The static field is tried only when the instance field is unavailable, never both.
        if (WifiManagerFields.serviceField != null) {
            try {
                WifiManagerFields.serviceField.set(wifiManager, proxyInterface)
            } catch (ignore: Exception) {
            }

        } else if (WifiManagerFields.staticServiceField != null) {
            try {
                WifiManagerFields.staticServiceField.set(proxyInterface)
            } catch (ignore: Exception) {
            }
        }
    }

    companion object {
        private val wifiService: IInterface =
            WifiManagerBinder.Stub.asInterface(BinderHooker.getService("wifi"))
    }
}
