/*
 * Reflective access to a hidden ISmtOpsService binder interface, for code that cannot link against
 * it directly.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.InvocationTargetException;

public class SmtOpsServiceHelper {

    public static Class<?> smtOpsServiceClass;

    static {
        try {
            // When the interface class does not exist on the device, the exception is swallowed
            // and smtOpsServiceClass stays null, which callers can test.
            smtOpsServiceClass = Class.forName("com.android.internal.app.ISmtOpsService");
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static class SmtOpsStubHelper {
        public static IInterface asInterface(IBinder binder) {
            IInterface smtService = null;
            try {
                // Same stub lookup pattern as the Bluetooth helper but silent. Any reflection
                // failure simply returns null without logging.
                Class<?> stubClass = Class.forName("com.android.internal.app.ISmtOpsService$Stub");
                smtService = (IInterface) ReflectUtils.invokeStaticMethod(stubClass, "asInterface", new Object[] {binder});
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
            return smtService;
        }
    }

}
