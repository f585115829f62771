/*
 * Proxies the "connectivity" service through ConnectivityProxies and leaves all injection to
 * BinderHooker.
 */
package com.vivo.game.pluginframework

class ConnectivityHooker : BinderHooker(binder, ProxyHookHandler(binder, ConnectivityProxies::class.java), "connectivity") {

    companion object {
        val binder = ConnectivityServiceStubs.ConnectivityManagerStub.asConnectivityInterface(BinderHooker.getService("connectivity"))
    }

}
