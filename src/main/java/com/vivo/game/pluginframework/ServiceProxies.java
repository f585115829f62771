package com.vivo.game.pluginframework;

import android.media.IMediaRouterService;
import android.os.IBinder;
import android.os.IInterface;

/** Turns the "media_router" binder into its IMediaRouterService interface. */
public class ServiceProxies {
    public static final ServiceProxies instance = new ServiceProxies();

    private ServiceProxies() {
    }

    /** IMediaRouterService.Stub.asInterface; null for a null binder. */
    public IInterface asInterface(IBinder binder) {
        return IMediaRouterService.Stub.asInterface(binder);
    }
}
