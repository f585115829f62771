package com.vivo.game.pluginframework;

import android.app.Activity;
import android.app.ActivityClient;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Start results the client gives without asking the engine, and the hand-over of a finishing
 * activity's result to the system.
 */
public final class ActivityResults {
    /** No activity matches the intent: the platform's START_INTENT_NOT_RESOLVED. */
    public static final int RESULT_NOT_FOUND = ActivityManager.START_INTENT_NOT_RESOLVED;

    /** The start names no valid user: the platform's START_NOT_CURRENT_USER_ACTIVITY. */
    public static final int RESULT_INVALID = ActivityManager.START_NOT_CURRENT_USER_ACTIVITY;

    private ActivityResults() {}

    /**
     * Asks the system to finish the activity of the token with the result code and data, leaving
     * its task alone. finishActivity is hidden and its signature has changed between releases,
     * so it is looked up at run time.
     */
    public static void dispatchResult(IBinder token, int resultCode, Intent data)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method finish = ActivityClient.class.getMethod("finishActivity",
                IBinder.class, int.class, Intent.class, int.class);
        finish.invoke(ActivityClient.getInstance(), token, resultCode, data,
                Activity.DONT_FINISH_TASK_WITH_ACTIVITY);
    }
}
