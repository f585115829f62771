/*
 * Builds a TraceEvent from a web JSON payload and reports it through VivoTracker.onDelayEvent.
 * doParser fills the traceEvent field that doExcute reads, so parsing must come first.
 * ReportTraceImmeCommand reuses this parsing and changes only the reporting call.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.core.utils.JsonUtils;
import com.vivo.analytics.trace.TraceEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ReportTraceDelayCommand extends BaseReportCommand {
    public static final String KEY_IS_INTERCEPT = "isIntercept";

    public TraceEvent traceEvent;

    public ReportTraceDelayCommand(Context context, OnCommandExcuteCallback cb) {
        super(context, cb);
    }

    @Override
    public void doParser(JSONObject jsonObject) {
        String event_id = JsonUtils.getString(jsonObject, "event_id", "");
        int event_type = JsonUtils.getInt(jsonObject, "event_type", 0);

        // Both maps are parsed the same way; each is null when its key does not hold a JSON
        // object.
        Map<String, String> params = parseParams(jsonObject, "params");
        Map<String, String> preparams = parseParams(jsonObject, "preparams");

        traceEvent = new TraceEvent(event_id, event_type, params);
        // Pierce params are set only when preparams has at least one entry, so an empty object is
        // treated like a missing one.
        if (preparams != null && preparams.size() > 0) {
            traceEvent.setPierceParams(preparams);
        }

        // The intercept flag defaults to false when absent and is applied whether or not preparams
        // were given.
        boolean isIntercept = JsonUtils.getBoolean(jsonObject, KEY_IS_INTERCEPT, false);
        traceEvent.setInterceptPierce(isIntercept);
    }

    /**
     * Returns null rather than an empty map when the named object is absent; every value is read
     * as a string with "" as the fallback.
     */
    private Map<String, String> parseParams(JSONObject jsonObj, String name) {
        Map<String, String> params = null;
        JSONObject jsonParams = JsonUtils.getJSONObject(jsonObj, name);
        if (jsonParams == null) {
            return params;
        }

        Iterator<String> it = jsonParams.keys();
        if (it != null) {
            params = new HashMap<String, String>();
            while (it.hasNext()) {
                String key = it.next();
                params.put(key, JsonUtils.getString(jsonParams, key, ""));
            }
        }
        return params;
    }

    @Override
    public void doExcute() {
        VivoTracker.onDelayEvent(traceEvent);
    }
}
