/*
 * Turns a binder into the usage-stats interface by reflectively calling the stub class's static
 * asInterface; any failure, checked or unchecked, reaches the caller as the original throwable
 * instead of being wrapped or replaced by null.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

public class UsageStatsProxy {

    static public class UsageStatsStubFactory {

        static public IInterface asUsageStatsInterface(IBinder binder)  {
            try {
                Class<?> clazz = Class.forName("android.app.usage.IUsageStatsManager$Stub");
                return (IInterface) ReflectUtils.invokeStatic(clazz, "asInterface",
                        new Object[]{binder});
            } catch (Throwable e) {
                // rethrow always throws, so this throw never runs; it only lets the method end
                // without returning a value.
                throw rethrow(e);
            }
        }

        // rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
