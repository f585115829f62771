/*
 * Turns a raw IMms binder into its interface proxy by reflectively calling IMms$Stub.asInterface.
 * It returns null if the class or method is missing, access fails, or the call throws.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.InvocationTargetException;

public class MmsRefs {
    public static class MmsStubAccess {
        public static IInterface asMmsInterface(IBinder iBinder) {
            IInterface stub = null;
            try {
                stub = (IInterface) ReflectUtils.invokeStaticMethod(Class.forName("com.android.internal.telephony.IMms$Stub"), "asInterface", new Object[]{iBinder});
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
            return stub;
        }
    }
}
