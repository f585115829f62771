/*
 * Registers a reflective handle to BaseBundle's parcelled-data field. The class is looked up by
 * name and stays null if it is absent.
 */
package com.vivo.game.pluginframework;

import android.os.Parcel;

public class BundleReflect {
    public static Class<?> baseBundleClass;
    @FieldName("mParcelledData")
    public static FieldRef<Parcel> parcelledData;

    static {
        try {
            baseBundleClass = Class.forName("android.os.BaseBundle");
        } catch (ClassNotFoundException e) {
        }
        FieldRegistry.register(BundleReflect.class, baseBundleClass);
    }
}
