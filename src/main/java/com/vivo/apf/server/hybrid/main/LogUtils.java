/*
 * Provides static logging helpers that prefix every tag with "Hybrid." and gate debug output on a
 * system property. The property is read once, when the class loads, through reflection on
 * android.os.SystemProperties. d logs only when that property equals "yes", while i, w and e
 * always log, and e writes at warning level rather than error level.
 */
package com.vivo.apf.server.hybrid.main;

import java.lang.reflect.Method;

public class LogUtils {
    public static final String TAG_PREFIX = "Hybrid.";
    public static final String TAG = "LogUtils";
    public static final boolean DEBUG = false;

    /**
     * Evaluated once at class load, so changing the property afterwards does not change this
     * value.
     */
    public static final boolean isDLoggable = getSystemProperties(
            "persist.sys.log.ctrl", "no").equals("yes");

    public static boolean isDebug() {
        return isDLoggable;
    }

    public static void d(String tag, String msg) {
        if (isDLoggable)
            android.util.Log.d(TAG_PREFIX + tag, msg);
    }

    public static void d(String tag, String msg, Throwable e) {
        if (isDLoggable)
            android.util.Log.d(TAG_PREFIX + tag, msg, e);
    }

    /**
     * Both e overloads go to Log.w, so these messages appear at warning level.
     */
    public static void e(String tag, String msg) {
        android.util.Log.w(TAG_PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        android.util.Log.w(TAG_PREFIX + tag, msg, e);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(TAG_PREFIX + tag, msg);
    }

    public static void i(String tag, String msg, Throwable e) {
        android.util.Log.i(TAG_PREFIX + tag, msg, e);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(TAG_PREFIX + tag, msg);
    }

    public static void w(String tag, String msg, Throwable e) {
        android.util.Log.w(TAG_PREFIX + tag, msg, e);
    }

    /**
     * The class and its one-argument get method are looked up by name at runtime; if the lookup or
     * the call fails, the exception is logged and defaultValue is kept.
     */
    public static String getSystemProperties(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
        } catch (Exception e) {
            android.util.Log.e(TAG, "get system properties failed.", e);
        } catch (NoSuchMethodError e) {
            android.util.Log.e(TAG, "get system properties failed.no such method", e);
        }
        // The one-argument get returns an empty string for an unset key, so empty is mapped back
        // to defaultValue; for example an unset persist.sys.log.ctrl gives "no", which turns d
        // logging off.
        if (value == null || value.length() == 0)
            value = defaultValue;
        return value;
    }
}
