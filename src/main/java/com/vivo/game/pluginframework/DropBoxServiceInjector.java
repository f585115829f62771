package com.vivo.game.pluginframework;

import android.os.DropBoxManager;
import java.lang.reflect.Field;

/** Swaps the service a DropBoxManager instance talks to (its mService field). */
public class DropBoxServiceInjector {
    /** Sets manager.mService to service; reflection errors reach the caller. */
    public static void inject(DropBoxManager manager, Object service)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = DropBoxManager.class.getDeclaredField("mService");
        field.setAccessible(true);
        field.set(manager, service);
    }
}
