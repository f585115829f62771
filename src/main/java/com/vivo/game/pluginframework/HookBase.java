/*
 * Static helpers shared by hook handlers. They read host, plugin and user state from the
 * VirtualEnv, ActivityInfoResolver and ApfUserHandle singletons and answer package-visibility
 * questions.
 */
package com.vivo.game.pluginframework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public abstract class HookBase {

    public static final String TAG = "MethodHooker";

    public static int getVUid2() {
        return VirtualEnv.get().getVUid();
    }

    public static int getCurrentUserId() {
        return ApfUserHandle.myUserId();
    }

    public static boolean isHostFlagA() {
        return ActivityInfoResolver.get().isHostFlagA();
    }

    public static boolean isHostFlagC() {
        return ActivityInfoResolver.get().isHostFlagC();
    }

    public static boolean isHostFlagB() {
        return ActivityInfoResolver.get().isHostFlagB();
    }

    public static int getHostVersion() {
        return ActivityInfoResolver.get().getHostVersion();
    }

    public static Context getContext() {
        return ActivityInfoResolver.get().getContext();
    }

    public static HostUserInfo getHostInfo() {
        return ActivityInfoResolver.get().getHostInfo();
    }

    public static int getUserId() {
        // Derives the user id from the virtual uid of the running plugin, not from the process's
        // own uid as getCurrentUserId does.
        return ApfUserHandle.getUserId(VirtualEnv.get().getVUid());
    }

    public static String getCurrentPackage2() {
        return VirtualEnv.get().getCurrentPackage();
    }

    public static int getBaseVUid2() {
        return VirtualEnv.get().getBaseVUid();
    }

    public static PackageManager getPackageManager() {
        return ActivityInfoResolver.get().getPackageManager();
    }

    public static String getHostPackageName() {
        return ActivityInfoResolver.get().getHostPackageName();
    }

    public static boolean isHostOrSharedPackage(ApplicationInfo applicationInfo) {
        // True for the host package, for system apps as judged by ComponentUtils, and for packages
        // the resolver marks as shared.
        return getHostPackageName().equals(applicationInfo.packageName) || ComponentUtils.isSystemApp(applicationInfo) || ActivityInfoResolver.get().isSharedPackage(applicationInfo.packageName);
    }

    public static boolean isPackageAccessible(String packageName) {
        try {
            // Looks the package up with the real package manager, so an uninstalled or unknown
            // name lands in the catch and counts as inaccessible.
            return isHostOrSharedPackage(ActivityInfoResolver.get().getRealPackageManager().getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isHostComponent(Intent intent) {
        // Implicit intents have no component and always yield false. Explicit ones match only when
        // their package equals the host info's package name.
        ComponentName component = intent.getComponent();
        if (component != null) {
            return component.getPackageName().equals(ActivityInfoResolver.get().getHostInfo().getPackageName());
        }
        return false;
    }

    public static boolean isAllowedPackage(String packageName) {
        return ActivityInfoResolver.get().isAllowedPackage(packageName);
    }

    // Replaces the first boxed 0 user id with the current user id
    public static void replaceUserIdArgs(Object[] args) {
        // With the current user id at 0, a replacement would write the same value back, so the
        // scan is skipped.
        if (ApfUserHandle.myUserId() == 0) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            // Compares by reference, so only an element that is the very object returned by
            // Integer.valueOf(0) matches. The return after the first match leaves later zeros
            // unchanged.
            if (args[i] == Integer.valueOf(0)) {
                args[i] = ApfUserHandle.myUserId();
                return;
            }
        }
    }
}
