/*
 * Converts an IStorageManager binder into its interface proxy via reflection, passing a missing
 * stub class on to the caller as the original ClassNotFoundException.
 */
package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.IInterface;

public class StorageManagerRefs {
    public static class StorageManagerStubAccess {
        public static IInterface asStorageManagerInterface(IBinder iBinder) {
            try {
                return (IInterface) ReflectUtils.invokeStatic(Class.forName("android.os.storage.IStorageManager$Stub"), "asInterface", new Object[]{iBinder});
            } catch (ClassNotFoundException e) {
                // rethrow the checked exception unchanged without declaring it
                throw StorageManagerStubAccess.<RuntimeException>rethrowUnchecked(e);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
