/*
 * Binds a static handle to Toast's sService field, using Toast.class directly so no class lookup
 * can fail.
 */
package com.vivo.game.pluginframework;

import android.os.IInterface;
import android.widget.Toast;

public class ToastServiceRefs {
    public static Class<?> toastClass = Toast.class;

    static {
        FieldRegistry.bind(ToastServiceRefs.class, toastClass);
    }

    @FieldName("sService")
    public static StaticFieldRef<IInterface> service;
}
