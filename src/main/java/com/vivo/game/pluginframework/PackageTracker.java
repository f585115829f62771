package com.vivo.game.pluginframework;

import android.app.Activity;
import android.content.Context;

/**
 * The game that runs in this process: its package and context.
 */
public class PackageTracker {
    private static final PackageTracker INSTANCE = new PackageTracker();

    public static PackageTracker get() {
        return INSTANCE;
    }

    public Context appContext;

    /** The game's class loader: its context's, or null before the context is set. */
    public ClassLoader getClassLoader() { return appContext != null ? appContext.getClassLoader() : null; }

    /** How the game was left: 2 when the user exited it from the floating window. */
    public volatile int exitState;

    /** How many times the game has exited in this process. */
    public volatile int exitCount;

    /** The activity the game runs in, which the floating window attaches to. */
    private volatile Activity hostActivity;

    private volatile String currentPackage;

    /** The engine uid of the running game; the engine sets it when it starts the game here. */
    private volatile int vUid;

    /** 0 until the game's process has finished starting, then 1. */
    private volatile int state;

    /** The game's activity on top, the one its dialogs attach to. */
    public Activity getCurrentActivity() {
        return ActivityStack.INSTANCE.takeInstance(ActivityStack.INSTANCE.size() - 1);
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /** The game has exited: the engine stops keeping its process. */
    public void onAppExit() {
        exitCount++;
        state = 0;
        hostActivity = null;
        ApfActivityManager.getInstance().killAppByPkg(currentPackage, ApfUserHandle.getCallingUser());
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }

    public int getVUid() {
        return vUid;
    }

    public void setVUid(int vUid) {
        this.vUid = vUid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
