/*
 * Reflective handles into the platform's hidden ActivityThread and its nested record classes, kept
 * as static fields so plugin code can read framework state and call internal methods it cannot
 * reach at compile time. Each holder class looks up its target class by name in a static
 * initializer and passes itself plus that class to FieldRegistry.bind, and nothing else in this
 * file assigns the annotated FieldRef and StaticFieldRef fields. The static methods take an
 * ActivityThread instance, normally from currentActivityThread, and forward to same-named methods
 * through ReflectUtils. Where the platform method changed across releases, callers pick the
 * variant that matches the running API level.
 */
package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.util.ArrayMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class ActivityThreadRefs {

    /**
     * Stays null when the lookup below fails, and bind is then still called with null as the
     * target.
     */
    public static Class activityThreadClass;

    static {
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
        } catch (ClassNotFoundException e) {
        }

        // The fields below carry no initializers, so anything bind stores in them survives. An
        // explicit "= null" on them would run after this block in textual order and wipe it.
        FieldRegistry.bind(ActivityThreadRefs.class, activityThreadClass);
    }

    @FieldName("mInstrumentation")
    public static FieldRef<Instrumentation> instrumentation;

    @FieldName("mInitialApplication")
    public static FieldRef<Application> initialApplication;

    @FieldName("mBoundApplication")
    public static FieldRef<Object> boundApplication;

    @FieldName("mVivoActivityThread")
    public static FieldRef<Object> vivoActivityThread;

    @FieldName("mProviderMap")
    public static FieldRef<Map> providerMap;

    /**
     * Typed as StaticFieldRef, unlike the FieldRef entries, so it is read without an
     * ActivityThread instance.
     */
    @FieldName("sPackageManager")
    public static StaticFieldRef<IInterface> packageManager;

    /**
     * Keyed by activity token, with untyped values that ActivityClientRecordRefs can read.
     */
    @FieldName("mActivities")
    public static FieldRef<ArrayMap<IBinder, Object>> activities;

    @FieldName("mH")
    public static FieldRef<Handler> handler;

    /**
     * This is the only call here that needs no instance, and it yields the object that every other
     * method expects as its first argument.
     */
    public static Object currentActivityThread() {
        return ReflectUtils.invokeStatic(activityThreadClass, "currentActivityThread");
    }

    public static Object getLaunchingActivity(Object activityThread, IBinder token) {
        return ReflectUtils.invokeMethod(activityThread, "getLaunchingActivity", token);
    }

    public static Object installProvider(Object activityThread, Context context, Object holder, ProviderInfo info, boolean noisy, boolean noReleaseNeeded, boolean stable) throws IllegalAccessException, InvocationTargetException {
        // The lookup matches on name only, so parameter types are never checked. The arguments on
        // the next line must match that method's parameters in count and order (context, holder,
        // info, noisy, noReleaseNeeded, stable), or Method.invoke throws IllegalArgumentException.
        Method installProvider = ReflectUtils.findMethodByName(activityThreadClass, "installProvider");
        return installProvider.invoke(activityThread, context, holder, info, noisy, noReleaseNeeded, stable);
    }

    public static String getProcessName(Object activityThread) {
        return (String) ReflectUtils.invokeMethod(activityThread, "getProcessName");
    }

    public static Object installProviderForInfo(Object activityThread, Context context, ProviderInfo info, Object holder) throws IllegalAccessException, InvocationTargetException {
        // Moves holder after info in the caller's order, and fixes noisy to false, noReleaseNeeded
        // to true and stable to true.
        return installProvider(activityThread, context, holder, info, false, true, true);
    }

    /**
     * This is one of four new-intent entry points that differ by platform release. This one passes
     * only token and intents; the next three add a resolve flag, switch to handleNewIntent by
     * token, or pass an activity client instead of a token.
     */
    public static void performNewIntents(Object activityThread, IBinder token, List<Intent> intents) {
        ReflectUtils.invokeMethod(activityThread, "performNewIntents", token, intents);
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void performNewIntentsWithFlag(Object activityThread, IBinder token, List<Intent> intents, boolean resolve) {
        ReflectUtils.invokeMethod(activityThread, "performNewIntents", token, intents, resolve);
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public static void handleNewIntent(Object activityThread, IBinder token, List<Intent> intents) {
        ReflectUtils.invokeMethod(activityThread, "handleNewIntent", token, intents);
    }

    @TargetApi(Build.VERSION_CODES.S)
    public static void handleNewIntentWithClient(Object activityThread, Object client, List<Intent> intents) {
        // A null client makes this a silent no-op instead of a reflective call.
        if (client != null) {
            ReflectUtils.invokeMethod(activityThread, "handleNewIntent", client, intents);
        }
    }

    public static Object getActivityClient(Object activityThread, IBinder token) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getActivityClient is looked up on ClientTransactionHandler with an exact IBinder
        // parameter and then invoked on the ActivityThread object. For invoke to succeed, that
        // object must be an instance of ClientTransactionHandler.
        Class<?> ClientTransactionHandlerClass = Class.forName("android.app.ClientTransactionHandler");
        Method getActivityClientMethod = ReflectUtils.findMethod(ClientTransactionHandlerClass, "getActivityClient", IBinder.class);
        return getActivityClientMethod.invoke(activityThread, token);
    }

    public static void sendActivityResult(Object activityThread, IBinder token, String id, int requestCode, int resultCode, Intent data) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        ReflectUtils.invokeMethod(activityThread, "sendActivityResult", token, id, requestCode, resultCode, data);
    }

    public static IBinder getApplicationThread(Object activityThread) {
        // Because of the cast, the returned object must implement IBinder, or a ClassCastException
        // is thrown here.
        return (IBinder) ReflectUtils.invokeMethod(activityThread, "getApplicationThread");
    }

    /**
     * Plain int constants that need no reflective lookup, unlike every other holder in this file.
     */
    public static class HandlerMessageCodes {
        public static final int LAUNCH_ACTIVITY_MSG = 100;
        public static final int OTHER_ACTIVITY_MSG = 134;
        public static final int EXECUTE_TRANSACTION_MSG = 159;
    }

    /**
     * Field handles on ActivityThread$ActivityClientRecord, the kind of object stored as values in
     * the activities map.
     */
    public static class ActivityClientRecordRefs {

        public static Class targetClass;

        static {
            try {
                targetClass = Class.forName("android.app.ActivityThread$ActivityClientRecord");
            } catch (ClassNotFoundException e) {
            }

            FieldRegistry.bind(ActivityClientRecordRefs.class, targetClass);
        }

        @FieldName("intent")
        public static FieldRef<Intent> intent;

        @FieldName("activityInfo")
        public static FieldRef<ActivityInfo> activityInfo;

        @FieldName("activity")
        public static FieldRef<Activity> activity;

        @FieldName("token")
        public static FieldRef<IBinder> token;

        @FieldName("packageInfo")
        public static FieldRef<Object> packageInfo;

        @FieldName("isTopResumedActivity")
        public static FieldRef<Boolean> isTopResumedActivity;

    }

    /**
     * Field handles on ActivityThread$AppBindData, bound the same way as the outer class.
     */
    public static class AppBindDataRefs {

        public static Class targetClass;

        static {
            try {
                targetClass = Class.forName("android.app.ActivityThread$AppBindData");
            } catch (ClassNotFoundException e) {
            }

            FieldRegistry.bind(AppBindDataRefs.class, targetClass);
        }

        @FieldName("appInfo")
        public static FieldRef<ApplicationInfo> appInfo;

        @FieldName("info")
        public static FieldRef<Object> info;

        @FieldName("processName")
        public static FieldRef<String> processName;

        @FieldName("instrumentationName")
        public static FieldRef<ComponentName> instrumentationName;

        @FieldName("providers")
        public static FieldRef<List<ProviderInfo>> providers;
    }

    public static class ServiceCreateDataRefs {

        public static Class targetClass;

        static {
            try {
                targetClass = Class.forName("android.app.ActivityThread$CreateServiceData");
            } catch (ClassNotFoundException e) {
            }

            FieldRegistry.bind(ServiceCreateDataRefs.class, targetClass);
        }

        @FieldName("token")
        public static FieldRef<IBinder> token;

        /**
         * The Java name serviceInfo differs from the platform field it is bound to, which is named
         * info.
         */
        @FieldName("info")
        public static FieldRef<ServiceInfo> serviceInfo;

        @FieldName("intent")
        public static FieldRef<Intent> intent;
    }

    /**
     * Binds the same ProviderClientRecord class as ProviderHolderRecordRefs. Each has its own
     * targetClass copy, and both expose mProvider.
     */
    public static class ProviderNameRecordRefs {

        public static Class targetClass;

        static {
            try {
                targetClass = Class.forName("android.app.ActivityThread$ProviderClientRecord");
            } catch (ClassNotFoundException e) {
            }

            FieldRegistry.bind(ProviderNameRecordRefs.class, targetClass);
        }

        @FieldName("mName")
        public static FieldRef<String> name;
        @FieldName("mProvider")
        public static FieldRef<IInterface> provider;

    }

    public static class ProviderHolderRecordRefs {

        public static Class targetClass;

        static {
            try {
                targetClass = Class.forName("android.app.ActivityThread$ProviderClientRecord");
            } catch (ClassNotFoundException e) {
            }

            FieldRegistry.bind(ProviderHolderRecordRefs.class, targetClass);
        }

        @FieldName("mProvider")
        public static FieldRef<IInterface> provider;
        @FieldName("mHolder")
        public static FieldRef<Object> holder;
    }
}
