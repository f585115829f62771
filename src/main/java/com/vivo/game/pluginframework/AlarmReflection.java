/*
 * Gets an IAlarmManager proxy for a binder by calling the hidden IAlarmManager$Stub.asInterface
 * through reflection.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.InvocationTargetException;

/**
 * android.app.IAlarmManager 反射
 */
public class AlarmReflection {

    public static class AlarmStubHelper {
        public static IInterface asAlarmManager(IBinder b) {
            try {
                Class<?> clazz = Class.forName("android.app.IAlarmManager$Stub");
                return (IInterface) ReflectUtils.invokeStaticMethod(clazz, "asInterface", new Object[]{b});
            } catch (ClassNotFoundException
                    | NoSuchMethodException
                    | IllegalAccessException
                    | InvocationTargetException e) {
                // Any lookup, access or invocation failure is swallowed, so callers get null
                // instead of an exception and must check for it.
                return null;
            }
        }
    }
}
