/*
 * Thin wrappers over android.util.Log that add the "_V_" prefix to every logging tag and return
 * Log's result.
 */
package com.vivo.game.pluginframework;

import android.util.Log;

public class VLog2 {
    /**
     * The level constants mirror Log's, so callers can pass them to println without importing Log.
     */
    public static final int ASSERT = Log.ASSERT;
    public static final int DEBUG = Log.DEBUG;
    public static final int ERROR = Log.ERROR;
    public static final int INFO = Log.INFO;
    public static final String TAG_PREFIX = "_V_";
    public static final int VERBOSE = Log.VERBOSE;
    public static final int WARN = Log.WARN;

    /**
     * A tag such as "Net" becomes "_V_Net".
     */
    public static String addPrefix(String tag) {
        return TAG_PREFIX + tag;
    }

    public static int println(int priority, String tag, String msg) {
        return Log.println(priority, addPrefix(tag), msg);
    }

    /**
     * isLoggable checks the tag without the prefix, unlike the tags under which messages are
     * written.
     */
    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static int verbose(String tag, String msg) {
        return Log.v(addPrefix(tag), msg);
    }

    public static int debug(String tag, String msg) {
        return Log.d(addPrefix(tag), msg);
    }

    public static int info(String tag, String msg) {
        return Log.i(addPrefix(tag), msg);
    }

    public static int warn(String tag, String msg) {
        return Log.w(addPrefix(tag), msg);
    }

    public static int error(String tag, String msg) {
        return Log.e(addPrefix(tag), msg);
    }

    public static int wtf(String tag, String msg) {
        return Log.wtf(addPrefix(tag), msg);
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        return Log.v(addPrefix(tag), msg, tr);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        return Log.d(addPrefix(tag), msg, tr);
    }

    public static int info(String tag, String msg, Throwable tr) {
        return Log.i(addPrefix(tag), msg, tr);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        return Log.w(addPrefix(tag), msg, tr);
    }

    public static int error(String tag, String msg, Throwable tr) {
        return Log.e(addPrefix(tag), msg, tr);
    }

    /**
     * Overloads that take only a Throwable log its stack trace under the prefixed tag.
     */
    public static int warn(String tag, Throwable tr) {
        return Log.w(addPrefix(tag), tr);
    }

    public static int wtf(String tag, Throwable tr) {
        return Log.wtf(addPrefix(tag), tr);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return Log.wtf(addPrefix(tag), msg, tr);
    }

    /**
     * Passes straight through; no tag or prefix is involved.
     */
    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
