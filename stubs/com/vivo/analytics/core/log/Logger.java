// Stand-in for the analytics SDK's logger (outside code, not served).
package com.vivo.analytics.core.log;

import android.util.Log;

public final class Logger {
    public static boolean DEBUG = false;

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
