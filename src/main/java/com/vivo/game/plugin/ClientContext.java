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

    /** Told when a package's installed state changes (removed: true). */
    public interface AppStateListener {
        void onPackageStateChanged(String pkgName, boolean removed);
    }

    private volatile AppStateListener appStateListener;

    /** Hands the game process's events to the engine's reporter. */
    public volatile kotlin.jvm.functions.Function2<String, java.util.Map<String, String>, kotlin.Unit> reportCallback =
            (id, params) -> {
                java.util.HashMap<String, String> copy = new java.util.HashMap<>();
                for (java.util.Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        copy.put(e.getKey(), e.getValue());
                    }
                }
                ActivityInfoResolver.getInstance().getReporter().report(id, copy);
                return kotlin.Unit.INSTANCE;
            };

    public AppStateListener getAppStateListener() {
        return appStateListener;
    }

    public void setAppStateListener(AppStateListener listener) {
        appStateListener = listener;
    }

    /** A package that runs from the system's copy is loaded only while the system has it. */
    public boolean shouldLoad(String pkgName) {
        PackageManager pm = getPackageManager();
        if (pm == null) {
            return false;
        }
        try {
            pm.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Context getContext() {
        return ActivityInfoResolver.getInstance().mContext;
    }

    /** The host app's package name; null before setup. */
    public String getPackageName() {
        Context context = getContext();
        return context == null ? null : context.getPackageName();
    }

    public PackageManager getPackageManager() {
        Context context = getContext();
        return context == null ? null : context.getPackageManager();
    }
}
