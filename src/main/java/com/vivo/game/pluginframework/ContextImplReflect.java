/*
 * Looks up the hidden android.app.ContextImpl class by name and binds FieldRef handles for its
 * mOpPackageName and mDisplayAdjustments fields through FieldRegistry.
 */
package com.vivo.game.pluginframework;

public class ContextImplReflect {
    public static Class contextImplClass;

    static {
        try {
            // If the lookup fails, the exception is ignored and contextImplClass stays null, and
            // that null is what gets passed to bind.
            contextImplClass = Class.forName("android.app.ContextImpl");
        } catch (ClassNotFoundException e) {
        }

        FieldRegistry.bind(ContextImplReflect.class, contextImplClass);
    }

    @FieldName("mOpPackageName")
    public static FieldRef<String> opPackageName;

    @FieldName("mDisplayAdjustments")
    public static FieldRef<Object> displayAdjustments;
}
