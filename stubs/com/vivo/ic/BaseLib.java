// Stand-in for the maker's base library (outside code, not served): keeps the application and
// the log prefix it is given.
package com.vivo.ic;

import android.app.Application;

public final class BaseLib {
    private static Application application;
    private static String logPrefix;

    private BaseLib() {
    }

    public static void init(Application app, String prefix) {
        application = app;
        logPrefix = prefix;
    }
}
