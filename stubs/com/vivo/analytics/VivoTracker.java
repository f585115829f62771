// Stand-in for the analytics SDK's tracker facade (outside code, not served). It keeps the app id
// and configuration it is initialised with and the events it is given, delayed and immediate
// apart; immediate ones go at once to the app's report server (StatisticsSender), delayed ones
// wait for a flush the stand-in has no schedule for.
package com.vivo.analytics;

import android.content.Context;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.game.pluginframework.StatisticsSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VivoTracker {
    private static Context context;
    private static String appId;
    private static Config config;
    private static final List<Object> delayedEvents = new ArrayList<>();
    private static final List<Object> immediateEvents = new ArrayList<>();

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

    public static synchronized void onDelayEvent(SingleEvent event) {
        delayedEvents.add(event);
    }

    public static synchronized void onDelayEvent(TraceEvent event) {
        delayedEvents.add(event);
    }

    public static synchronized void onImmediateEvent(SingleEvent event) {
        immediateEvents.add(event);
        send(event.getEventId(), event.getParams());
    }

    public static synchronized void onImmediateEvent(TraceEvent event) {
        immediateEvents.add(event);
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

    public static synchronized List<Object> getDelayedEvents() {
        return new ArrayList<>(delayedEvents);
    }

    public static synchronized List<Object> getImmediateEvents() {
        return new ArrayList<>(immediateEvents);
    }
}
