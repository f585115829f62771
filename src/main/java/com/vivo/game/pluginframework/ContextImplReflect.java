package com.vivo.game.pluginframework;

public class ContextImplReflect {
    public static Class contextImplClass;

    static {
        try {
            contextImplClass = Class.forName("android.app.ContextImpl");
        } catch (ClassNotFoundException e) {
        }

        // If ContextImpl is not found, contextImplClass stays null and binding still runs with
        // null.
        FieldRegistry.bind(ContextImplReflect.class, contextImplClass);
    }

    @ReflectField("mOpPackageName")
    public static FieldRef<String> opPackageName;

    @ReflectField("mDisplayAdjustments")
    public static FieldRef<Object> displayAdjustments;
}
