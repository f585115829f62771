package com.vivo.game.pluginframework;

import java.lang.reflect.Method;

/**
 * Runs before a hooked service call. Returning false skips the call (the proxy then returns the
 * method's default value). The base class lets every call through.
 */
public class BeforeHook {

    public boolean invoke(Object receiver, Method method, Object[] args) {
        return true;
    }

    /**
     * Puts the host's package name where a plug-in passed its own: at {@code index} when it is a
     * String there, otherwise at the first String argument.
     */
    protected static boolean replaceCallingPackage(Object[] args, int index) {
        if (args == null) {
            return true;
        }
        String host = ActivityInfoResolver.getInstance().getHostPackageName();
        if (host == null) {
            return true;
        }
        if (index >= 0 && index < args.length) {
            if (args[index] instanceof String) {
                args[index] = host;
            }
            return true;
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) {
                args[i] = host;
                break;
            }
        }
        return true;
    }
}
