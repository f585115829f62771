/*
 * Turns a raw binder into the hidden job scheduler interface by reflectively calling the stub's
 * static asInterface. It returns null when the class or method cannot be reached.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.InvocationTargetException;

public class JobSchedulerBinder {
    public static class JobSchedulerStubAccessor {
        public static IInterface asJobScheduler(IBinder b) {
            try {
                // lets the reflective exceptions be named in the catch below
                if (false) {
                    throw (NoSuchMethodException) null;
                }
                if (false) {
                    throw (IllegalAccessException) null;
                }
                if (false) {
                    throw (InvocationTargetException) null;
                }
                return (IInterface) ReflectUtils.invokeStatic(Class.forName("android.app.job.IJobScheduler$Stub"), "asInterface", new Object[]{b});
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                new StringBuilder("reflect ").append(JobSchedulerStubAccessor.class.getName()).append(".").append("asInterface").append(" failed");
                // Callers must handle null, which stands for any reflection failure, including the
                // stub class being absent on the running platform.
                return null;
            }
        }
    }
}
