package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Tells whether a cached service interface can still be used: it exists and its binder is alive.
 */
public final class BinderValidator {
    private BinderValidator() {}

    public static boolean isValid(IInterface service) {
        if (service == null) return false;
        IBinder binder = service.asBinder();
        return binder != null && binder.isBinderAlive();
    }
}
