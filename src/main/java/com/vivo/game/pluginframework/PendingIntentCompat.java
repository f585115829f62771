/*
 * Creates PendingIntent objects through constructors that ReflectUtils finds: one from a binder
 * alone, and one from a binder plus a second object. Reflection failures reach the caller as
 * ReflectiveOperationException.
 */
package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.os.Build;
import android.os.IBinder;

/**
 * Compatibility class for {@link android.app.PendingIntent}.
 *
 */
public class PendingIntentCompat {

    public static Class PENDING_INTENT_CLASS = PendingIntent.class;

    @TargetApi(Build.VERSION_CODES.O)
    public static PendingIntent getPendingIntent(IBinder iBinder, Object obj) throws ReflectiveOperationException {
        return (PendingIntent) ReflectUtils.newInstance(PENDING_INTENT_CLASS, iBinder, obj);
    }

    public static PendingIntent getPendingIntent(IBinder iBinder) throws ReflectiveOperationException {
        return (PendingIntent) ReflectUtils.newInstance(PENDING_INTENT_CLASS, iBinder);
    }
}
