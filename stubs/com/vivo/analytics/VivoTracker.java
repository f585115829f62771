// Stand-in for the analytics SDK's tracker facade (outside code, not served): it keeps the app
// id and configuration it is initialised with.
package com.vivo.analytics;

import android.content.Context;

import com.vivo.analytics.config.Config;

public final class VivoTracker {
    private static Context context;
    private static String appId;
    private static Config config;

    private VivoTracker() {
    }

    public static void init(Context ctx, String trackerAppId) {
        context = ctx.getApplicationContext();
        appId = trackerAppId;
    }

    public static void setConfig(Config trackerConfig) {
        config = trackerConfig;
    }

    public static String getAppId() {
        return appId;
    }

    public static Config getConfig() {
        return config;
    }
}
