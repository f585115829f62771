// Stand-in for the analytics SDK's trace event (outside code, not served): an event of a type with
// its parameters and the parameters it pierces through to later events.
package com.vivo.analytics.trace;

import java.util.Map;

public class TraceEvent {
    private final String eventId;
    private final int eventType;
    private final Map<String, String> params;
    private Map<String, String> pierceParams;
    private boolean interceptPierce;

    public TraceEvent(String eventId, int eventType, Map<String, String> params) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.params = params;
    }

    public void setPierceParams(Map<String, String> pierceParams) {
        this.pierceParams = pierceParams;
    }

    public void setInterceptPierce(boolean interceptPierce) {
        this.interceptPierce = interceptPierce;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getPierceParams() {
        return pierceParams;
    }

    public boolean isInterceptPierce() {
        return interceptPierce;
    }
}
