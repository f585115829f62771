/*
 * Reflective access to the work source and hide-from-app-ops fields of LocationRequest, registered
 * when the class loads.
 */
package com.vivo.game.pluginframework;

/**
 * LocationRequest反射类
 */
public class LocationRequestReflection {
    public static Class<?> targetClass;
    static {
        try {
            targetClass = Class.forName("android.location.LocationRequest");
        } catch (ClassNotFoundException e) {
            //ignore
        }
        // Reached with a null targetClass if the class lookup failed.
        FieldRegistry.register(LocationRequestReflection.class, targetClass);
    }

    @FieldName("mWorkSource")
    public static FieldRef<Object> workSource;

    @FieldName("mHideFromAppOps")
    public static FieldRef<Boolean> hideFromAppOps;
}
