// Stand-in for the maker's crash collector (outside code, not served): it chains a default
// uncaught-exception handler that hands each crash to the callback before the previous handler.
package com.vivo.ic.crashcollector;

import android.app.Application;

import com.vivo.ic.crashcollector.utils.Identifer;

public final class CrashCollector {
    private static final CrashCollector INSTANCE = new CrashCollector();
    private boolean sendLog;
    private Identifer identifer;

    public static CrashCollector getInstance() {
        return INSTANCE;
    }

    public void init(Application app, boolean debug, boolean catchNative, Identifer identifer,
                     Thread.UncaughtExceptionHandler callback) {
        this.identifer = identifer;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (callback != null) {
                callback.uncaughtException(thread, throwable);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public boolean isSendLog() {
        return sendLog;
    }

    public void setSendLog(boolean sendLog) {
        this.sendLog = sendLog;
    }
}
