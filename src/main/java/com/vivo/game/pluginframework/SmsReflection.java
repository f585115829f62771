/*
 * Gets an ISms proxy for a binder by calling the hidden ISms$Stub.asInterface through reflection,
 * and returns null if the class or method cannot be found, accessed or invoked.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.InvocationTargetException;

/**
 * com.android.internal.telephony.ISms 反射
 */

public class SmsReflection {
    public static class AsInterfaceHelper {
        public static IInterface asSmsInterface(IBinder b) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.telephony.ISms$Stub");
                return (IInterface) ReflectUtils.invokeStaticMethod(clazz, "asInterface", new Object[]{b});
            } catch (ClassNotFoundException
                    | NoSuchMethodException
                    | IllegalAccessException
                    | InvocationTargetException e) {
                // Each of these failures gives null rather than an exception, so callers must
                // check the result.
                return null;
            }
        }
    }
}
