package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IDeviceIdentifiersPolicyService;
import android.os.IInterface;

/** Turns the "device_identifiers" binder into its IDeviceIdentifiersPolicyService interface. */
public class DeviceIdentifiersServiceRef {
    public static class InterfaceHelper {
        /** IDeviceIdentifiersPolicyService.Stub.asInterface; null for a null binder. */
        public static IInterface asInterface(IBinder binder) {
            return IDeviceIdentifiersPolicyService.Stub.asInterface(binder);
        }
    }
}
