package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;
import android.view.IGraphicsStats;

/** Turns the "graphicsstats" binder into its IGraphicsStats interface. */
public class GraphicsStatsBinder {
    public static class Stub {
        /** IGraphicsStats.Stub.asInterface; null for a null binder. */
        public static IInterface asInterface(IBinder binder) {
            return IGraphicsStats.Stub.asInterface(binder);
        }
    }
}
