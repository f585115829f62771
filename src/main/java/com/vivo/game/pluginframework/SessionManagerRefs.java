/*
 * Wraps an ISessionManager binder in its interface proxy through a reflective call to
 * ISessionManager$Stub.asInterface. A missing class or method, an access failure, or an exception
 * from asInterface all yield null instead of propagating.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.InvocationTargetException;

public class SessionManagerRefs {
    public static class SessionManagerStubAccess {

        public static IInterface asSessionManagerInterface(IBinder iBinder) {
            IInterface stub = null;
            try {
                stub = ((IInterface) ReflectUtils.invokeStaticMethod(Class.forName("android.media.session.ISessionManager$Stub"), "asInterface", new Object[]{iBinder}));
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
            return stub;
        }
    }
}
