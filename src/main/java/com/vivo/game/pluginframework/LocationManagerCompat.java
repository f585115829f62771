/*
 * Looks up android.location.LocationManager by name when the class loads, then binds serviceField
 * to its mService field through FieldRegistry.
 */
package com.vivo.game.pluginframework;

import android.os.IInterface;

/**
 * Compatibility class for {@link android.location.LocationManager}.
 *
 */
public class LocationManagerCompat {
    public static Class<?> LOCATION_MANAGER_CLASS;
    @FieldName("mService")
    public static FieldRef<IInterface> serviceField;

    static {
        try {
            // If the lookup fails, LOCATION_MANAGER_CLASS stays null and is still passed to bind.
            LOCATION_MANAGER_CLASS = Class.forName("android.location.LocationManager");
        } catch (ClassNotFoundException ignore) {

        }
        FieldRegistry.bind(LocationManagerCompat.class, LOCATION_MANAGER_CLASS);
    }
}
