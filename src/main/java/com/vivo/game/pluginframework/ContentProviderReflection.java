/*
 * Reads and writes the provider interface and provider info fields of the hidden
 * ContentProviderHolder class through reflection.
 */
package com.vivo.game.pluginframework;

import android.content.pm.ProviderInfo;
import android.os.IInterface;

/**
 * ContentProvider反射类
 */
public class ContentProviderReflection {
    public static Class<?> targetClass;
    static {
        try {
            targetClass = Class.forName("android.app.ContentProviderHolder");
        } catch (ClassNotFoundException e) {
            //ignore
        }
        // Registration runs even when the lookup failed, so targetClass may be null here.
        FieldRegistry.register(ContentProviderReflection.class, targetClass);
    }

    @FieldName("provider")
    public static FieldRef<IInterface> provider;

    @FieldName("info")
    public static FieldRef<ProviderInfo> info;
}
