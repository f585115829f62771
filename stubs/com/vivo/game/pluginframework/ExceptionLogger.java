// Stand-in for the image SDK's exception logger (outside code, not served): it writes the exception to the log.
package com.vivo.game.pluginframework;

import android.util.Log;

public final class ExceptionLogger {
    private static final String TAG = "ImageLoader";

    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        Log.w(TAG, String.valueOf(e), e);
    }
}
