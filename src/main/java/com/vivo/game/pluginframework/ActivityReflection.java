/*
 * Exposes hidden Activity fields and its onActivityResult method through reflection. Loading the
 * class runs the static block, which hands the class and Activity to FieldRegistry so each
 * annotated FieldRef is tied to the field named in its @FieldName. The references are only usable
 * after that block has run.
 */
package com.vivo.game.pluginframework;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;

/**
 * Activity反射类
 */
public class ActivityReflection {
    public static Class<?> activityClass = Activity.class;
    static {
        FieldRegistry.bind(ActivityReflection.class, activityClass);
    }

    @FieldName("mParent")
    public static FieldRef<Activity> parent;

    @FieldName("mFinished")
    public static FieldRef<Boolean> finished;

    @FieldName("mToken")
    public static FieldRef<IBinder> token;

    @FieldName("mResultCode")
    public static FieldRef<Integer> resultCode;

    @FieldName("mResultData")
    public static FieldRef<Intent> resultData;

    @FieldName("mWindowControllerCallback")
    public static FieldRef<Object> windowControllerCallback;

    @FieldName("mActivityInfo")
    public static FieldRef<ActivityInfo> activityInfo;

    /**
     * Calls onActivityResult by name through ReflectUtils, so the call works on any Activity
     * subclass.
     */
    public static void callOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        ReflectUtils.invokeMethod(activity, "onActivityResult", requestCode, resultCode, data);
    }
}
