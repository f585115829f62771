/*
 * Window manager hook handlers that forward calls with reflection and post-process them. Some
 * first replace a string package argument in slot 0 with the host package name. Those whose result
 * is a binder interface return it wrapped by wrapInterface, so later calls on that object pass
 * through a BinderWrapper proxy.
 */
package com.vivo.game.pluginframework;

import android.os.IInterface;

import com.vivo.game.apf.hook.base.annotations.HookMethodDesc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WindowManagerMethodProxies {

    @HookMethodDesc(name = "openSession")
    public static Object openSession(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        Object result = method.invoke(who, args);
        // A non-binder result, including null, is passed back unchanged.
        if (!(result instanceof IInterface)) {
            return result;
        }

        return wrapInterface((IInterface) result);
    }

    @HookMethodDesc(name = "overridePendingAppTransition")
    public static Object overridePendingAppTransition(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        Object arg = args[0];
        // Only a String first argument is swapped for the host package name, so a null or
        // differently typed first argument is forwarded as is.
        if (arg instanceof String) {
            args[0] = ActivityInfoResolver.get().getHostPackageName();
        }
        Object result = method.invoke(who, args);
        if (!(result instanceof IInterface)) {
            return result;
        }

        return wrapInterface((IInterface) result);
    }

    @HookMethodDesc(name = "setAppStartingWindow")
    public static Object setAppStartingWindow(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        Object result = method.invoke(who, args);
        if (!(result instanceof IInterface)) {
            return result;
        }

        return wrapInterface((IInterface) result);
    }

    @HookMethodDesc(name = "overridePendingAppTransitionInPlace")
    public static Object overridePendingAppTransitionInPlace(Object who, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        Object arg = args[0];
        // Unlike the non-in-place variant, the result here is returned directly and never wrapped.
        if (arg instanceof String) {
            args[0] = ActivityInfoResolver.get().getHostPackageName();
        }
        return method.invoke(who, args);
    }

    public static Object wrapInterface(IInterface window) {
        // Each call builds a new BinderWrapper, so wrapping the same interface twice yields two
        // distinct proxies.
        return new BinderWrapper(window).getProxy();
    }
}
