/*
 * Wraps IAccountManager.Stub.asInterface. The stub class is looked up by name, and its static
 * asInterface is invoked reflectively on the binder. Any failure is rethrown through sneakyThrow,
 * undeclared.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Compatibility class for system services.
 *
 */
public class ServiceStubs {

    /**
     * Compatibility class for {@link android.accounts.IAccountManager.Stub}.
     *
     */
    public static class AccountManagerStub {

        public static IInterface asAccountInterface(IBinder binder) {
            try {
                return (IInterface) ReflectUtils.invokeStaticMethod(Class.forName("android.accounts.IAccountManager$Stub"), "asInterface", binder);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        // Rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Erasure makes the cast to T unchecked, so checked throwables escape without a throws
            // clause. The RuntimeException return type only lets callers write "throw
            // sneakyThrow(e)"; the method never returns.
            throw (T) thrown;
        }
    }
}
