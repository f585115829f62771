/*
 * Sets up a BinderHooker for the "bluetooth_manager" service, using one interface fetched in the
 * companion both directly and inside a BinderInvocationHandler with BluetoothManagerMethods.
 */
package com.vivo.game.plugin

import android.os.IInterface

class BluetoothHooker : BinderHooker(
        bluetoothService,
        BinderInvocationHandler(bluetoothService, BluetoothManagerMethods::class.java),
        "bluetooth_manager"
) {
    companion object {
        private val bluetoothService: IInterface = IBluetoothManagerRef.Stub.asInterface(BinderHooker.getService("bluetooth_manager"))
    }
}
