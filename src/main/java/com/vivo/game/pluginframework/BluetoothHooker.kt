/*
 * Wraps the bluetooth_manager binder interface, fetched once in the companion, in a
 * BinderHookProxy backed by BluetoothProxy.
 */
package com.vivo.game.pluginframework

internal class BluetoothHooker : BinderHooker(
    service,
    BinderHookProxy(service, BluetoothProxy::class.java),
    "bluetooth_manager"
) {
    companion object {
        private val service = BluetoothServiceHelper.BluetoothStubHelper.asInterface(
            BinderHooker.getService("bluetooth_manager")
        )
    }
}
