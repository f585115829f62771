package com.vivo.game.pluginframework;

import android.app.ISearchManager;
import android.os.IBinder;
import android.os.IInterface;

/** Turns the "search" binder into its ISearchManager interface. */
public class SearchManagerStubAccessor {
    public static class Stub {
        /** ISearchManager.Stub.asInterface; null for a null binder. */
        public static IInterface asSearchManager(IBinder binder) {
            return ISearchManager.Stub.asInterface(binder);
        }
    }
}
