// Stand-in for the maker's upgrade SDK logger (outside code, not served); logs through android.util.Log.
package com.vivo.upgradelibrary.common.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
