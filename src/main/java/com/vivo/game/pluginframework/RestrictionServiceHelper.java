package com.vivo.game.pluginframework;

import android.content.IRestrictionsManager;
import android.os.IBinder;
import android.os.IInterface;

/** Turns the "restrictions" binder into its IRestrictionsManager interface. */
public class RestrictionServiceHelper {
    public static class Stub {
        /** IRestrictionsManager.Stub.asInterface; null for a null binder. */
        public static IInterface asInterface(IBinder binder) {
            return IRestrictionsManager.Stub.asInterface(binder);
        }
    }
}
