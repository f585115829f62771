// Stand-in for the analytics SDK's tracker facade (outside code, not served). It sends each event it
// is given to the app's report server (StatisticsSender) with the app id it is initialised with:
// the real SDK holds delayed events for a later upload, and the stand-in, having no schedule for
// one, sends them at once too. It reads no device identifiers, so its configuration steers nothing.
package com.vivo.analytics;

import android.content.Context;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.game.pluginframework.StatisticsSender;

import java.util.HashMap;
import java.util.Map;

public final class VivoTracker {
    private static String appId;

    private VivoTracker() {
    }

    public static void init(Context ctx, String trackerAppId) {
        appId = trackerAppId;
    }

    public static void setConfig(Config trackerConfig) {
    }

    public static void onDelayEvent(SingleEvent event) {
        onImmediateEvent(event);
    }

    public static void onDelayEvent(TraceEvent event) {
        onImmediateEvent(event);
    }

    public static void onImmediateEvent(SingleEvent event) {
        send(event.getEventId(), event.getParams());
    }

    public static void onImmediateEvent(TraceEvent event) {
        Map<String, String> params = new HashMap<>();
        if (event.getPierceParams() != null) {
            params.putAll(event.getPierceParams());
        }
        if (event.getParams() != null) {
            params.putAll(event.getParams());
        }
        send(event.getEventId(), params);
    }

    private static void send(String eventId, Map<String, String> params) {
        Map<String, String> body = new HashMap<>();
        if (params != null) {
            body.putAll(params);
        }
        body.put("tracker_app_id", appId);
        StatisticsSender.report(eventId, body);
    }
}
