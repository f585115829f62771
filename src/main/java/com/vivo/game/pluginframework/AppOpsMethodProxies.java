/*
 * Hook handlers for app-ops service calls that swap the plugin's package name, and where present
 * the uid before it, for the host's before forwarding the call with reflection. Most handlers call
 * replaceArgs with the index of the package-name argument and then invoke the original method with
 * the edited array. noteProxyOperation is the exception: it never calls the real service and
 * builds its own result through newSyncNotedAppOp. resetAllModes writes fixed values into its
 * first two slots.
 */
package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.os.Build;
import android.os.Process;

import com.vivo.game.apf.hook.base.annotations.HookMethodDesc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class AppOpsMethodProxies extends HookBase {
    public static final String TAG2 = "OpsManagerMethodProxies";

    // Puts the host package name at pos and, if the argument before it is an int uid, the host's value there
    public static void replaceArgs(Object[] args, int pos) {
        args[pos] = getHostPackageName();
        if (args[pos - 1] instanceof Integer) {
            args[pos - 1] = Process.myUid();
        }
    }

    @HookMethodDesc(name = "checkOperation")
    public static Object checkOperation(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        replaceArgs(args, 2);
        return method.invoke(who, args);
    }

    @HookMethodDesc(name = "checkPackage")
    public static Object checkPackage(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        String pkg = (String) args[1];
        replaceArgs(args, 1);
        return method.invoke(who, args);
    }

    @HookMethodDesc(name = "checkOperationRaw")
    public static Object checkOperationRaw(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        replaceArgs(args, 2);
        return method.invoke(who, args);
    }

    @HookMethodDesc(name = "finishOperation")
    public static Object finishOperation(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        replaceArgs(args, 3);
        return method.invoke(who, args);
    }

    @HookMethodDesc(name = "getOpsForPackage")
    public static Object getOpsForPackage(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        replaceArgs(args, 1);
        return method.invoke(who, args);
    }

    @HookMethodDesc(name = "noteOperation")
    public static Object noteOperation(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        replaceArgs(args, 2);
        return method.invoke(who, args);
    }

    @HookMethodDesc(name = "noteProxyOperation")
    public static Object noteProxyOperation(Object who, Method method, Object[] args) {
        Class<?> returnType = method.getReturnType();
        if ("android.app.SyncNotedAppOp".equals(returnType.getName())) {
            return newSyncNotedAppOp(args);
        }
        return 0;
    }

    @HookMethodDesc(name = "startOperation")
    public static Object startOperation(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        replaceArgs(args, 3);
        return method.invoke(who, args);
    }

    @HookMethodDesc(name = "resetAllModes")
    public static Object resetAllModes(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // Overwrites whatever the first argument was with 0, then puts the host package name in
        // the second slot.
        args[0] = 0;
        args[1] = getHostPackageName();
        return method.invoke(who, args);
    }

    /**
     * Reads the op code from args[0] and asks the object in args[1] for its next attribution tag
     * and next package name. It then constructs a SyncNotedAppOp with AppOpsManager.MODE_ALLOWED
     * and those three values. Any failure along the way, such as a missing class, method or
     * argument, yields null.
     */
    public static Object newSyncNotedAppOp(Object[] args) {
        try {
            Object code = args[0];
            ReflectUtil proxyReflect = ReflectUtil.on(args[1]);
            Object nextAttributionTag = proxyReflect.call("getNextAttributionTag").get();
            Object nextPackageName = proxyReflect.call("getNextPackageName").get();

            return ReflectUtil.onClass(Class.forName("android.app.SyncNotedAppOp")).create(AppOpsManager.MODE_ALLOWED, code, nextAttributionTag, nextPackageName).get();
        } catch (Throwable th) {
            return null;
        }
    }

    @HookMethodDesc(name = "checkAudioOperation")
    public static Object checkAudioOperation(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        replaceArgs(args, 3);
        return method.invoke(who, args);
    }

}
