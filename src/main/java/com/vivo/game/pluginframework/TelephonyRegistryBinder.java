/*
 * Converts a raw binder into the telephony registry interface by reflectively calling the hidden
 * stub's static asInterface.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

public class TelephonyRegistryBinder {
    public static class TelephonyRegistryStubAccessor {
        public static Class<?> telephonyRegistryStub;

        static {
            try {
                // The stub class is resolved once, when this class initializes; if it is absent,
                // the field stays null.
                telephonyRegistryStub = Class.forName("com.android.internal.telephony.ITelephonyRegistry$Stub");
            } catch (ClassNotFoundException e) {
            }
        }

        public static IInterface asTelephonyRegistry(IBinder b) {
            return (IInterface) ReflectUtils.invokeStatic(telephonyRegistryStub, "asInterface", new Object[]{b});
        }
    }
}
