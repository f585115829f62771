/*
 * Registers a reflective handle to the mInstance field of the platform's hidden Singleton class.
 * The class handle stays null if that class is not found.
 */
package com.vivo.game.pluginframework;

public class SingletonReflect {
    public static Class<?> singletonClass;
    @FieldName("mInstance")
    public static FieldRef<Object> mInstance;

    static {
        try {
            singletonClass = Class.forName("android.util.Singleton");
        } catch (ClassNotFoundException e) {
        }
        FieldRegistry.register(SingletonReflect.class, singletonClass);
    }
}
