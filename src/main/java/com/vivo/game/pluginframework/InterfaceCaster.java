package com.vivo.game.pluginframework;

import android.content.ContentProviderNative;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A content provider's binder as its IContentProvider interface: the local provider when it lives
 * in this process, a proxy over the binder otherwise.
 */
public final class InterfaceCaster {
    private InterfaceCaster() {}

    public static IInterface cast(IBinder binder) {
        return ContentProviderNative.asInterface(binder);
    }
}
