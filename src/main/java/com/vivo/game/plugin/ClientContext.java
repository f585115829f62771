package com.vivo.game.plugin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.game.pluginframework.ActivityInfoResolver;

/**
 * The engine's side of the host app: the context it was set up with.
 */
public class ClientContext {
    public static final ClientContext instance = new ClientContext();

    public static ClientContext get() {
        return instance;
    }

    public Context getContext() {
        return ActivityInfoResolver.getInstance().mContext;
    }

    public PackageManager getPackageManager() {
        Context context = getContext();
        return context == null ? null : context.getPackageManager();
    }
}
