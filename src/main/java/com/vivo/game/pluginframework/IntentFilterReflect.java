/*
 * Registers a reflective handle to IntentFilter's private mActions list with FieldRegistry.
 */
package com.vivo.game.pluginframework;

import android.content.IntentFilter;

import java.util.List;

public class IntentFilterReflect {
    public static Class intentFilterClass = IntentFilter.class;
    @FieldName("mActions")
    public static FieldRef<List<String>> mActions;

    static {
        FieldRegistry.register(IntentFilterReflect.class, intentFilterClass);
    }
}
