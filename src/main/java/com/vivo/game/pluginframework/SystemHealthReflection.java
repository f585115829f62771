/*
 * Exposes the battery stats field of SystemHealthManager through a FieldRef, registered against
 * that class when the class loads, for Android N and later.
 */
package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.IInterface;
import android.os.health.SystemHealthManager;

@TargetApi(Build.VERSION_CODES.N)
public class SystemHealthReflection {
    public static Class<?> targetClass = SystemHealthManager.class;
    static {
        FieldRegistry.register(SystemHealthReflection.class, targetClass);
    }

    @FieldName("mBatteryStats")
    public static FieldRef<IInterface> batteryStats;
}
