/*
 * Turns a raw binder into the battery-stats interface by reflectively calling the static
 * asInterface of the stub class named in the code, so no compile-time link to that hidden class is
 * needed.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.InvocationTargetException;

public class BatteryStatsProxy {

    /**
     * Calls IBatteryStats$Stub.asInterface via reflection.
     */
    static public class BatteryStatsStubFactory {
        static public IInterface asBatteryStatsInterface(IBinder binder)  {
            try {
                Class<?> clazz = Class.forName("com.android.internal.app.IBatteryStats$Stub");
                return (IInterface) ReflectUtils.invokeStaticMethod(clazz, "asInterface", new Object[]{binder});
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

            }
            // Reached when any of the four caught reflective exceptions occurs; the exception is
            // dropped, so callers must treat null as failure.
            return null;
        }
    }
}
