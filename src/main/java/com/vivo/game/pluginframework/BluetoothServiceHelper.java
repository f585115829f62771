/*
 * Turns a raw binder into the Bluetooth service's IInterface by calling
 * IBluetooth$Stub.asInterface through reflection. The class is looked up by name, so the code
 * works without compile-time access to that hidden API.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

public class BluetoothServiceHelper {

    public static class BluetoothStubHelper {
        public static IInterface asInterface(IBinder binder) {
            IInterface bluetooth = null;
            try {
                Class<?> stubClass = Class.forName("android.bluetooth.IBluetooth$Stub");
                // Reflection failures are logged as a warning and leave the result null. Callers
                // therefore get null instead of an exception when the stub class or its method
                // cannot be reached.
                bluetooth = (IInterface) ReflectUtils.invokeStaticMethod(stubClass, "asInterface", new Object[] {binder});
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                String message = "reflect " + BluetoothStubHelper.class.getName() + ".asInterface failed";
                Log.w(BluetoothServiceHelper.class.getSimpleName(), message, e);
            }
            return bluetooth;
        }
    }

}
