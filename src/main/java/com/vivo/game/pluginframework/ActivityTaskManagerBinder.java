/*
 * Converts a raw binder into the platform's activity task manager interface by reflectively
 * calling the hidden stub's static asInterface.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

import lombok.SneakyThrows;

public class ActivityTaskManagerBinder {
    public static class ActivityTaskManagerStubAccessor {
        /**
         * SneakyThrows lets a missing class or a reflection failure escape unchecked instead of
         * being declared.
         */
        @SneakyThrows
        public static IInterface asActivityTaskManager(IBinder obj) {
            return (IInterface) ReflectUtils.invokeStatic(Class.forName("android.app.IActivityTaskManager$Stub"), "asInterface", new Object[]{obj});
        }
    }
}
