package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;
import com.android.internal.os.IDropBoxManagerService;

/** Turns the "dropbox" binder into its IDropBoxManagerService interface. */
public class DropBoxStubResolver {
    /** IDropBoxManagerService.Stub.asInterface; null for a null binder. */
    public static IInterface asDropBoxService(IBinder binder) {
        return IDropBoxManagerService.Stub.asInterface(binder);
    }
}
