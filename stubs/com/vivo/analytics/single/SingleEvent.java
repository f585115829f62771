// Stand-in for the analytics SDK's single event (outside code, not served): an event with its
// parameters (its start time and duration the tracker stand-in does not send).
package com.vivo.analytics.single;

import java.util.Map;

public class SingleEvent {
    private final String eventId;
    private final Map<String, String> params;

    public SingleEvent(String eventId, String startTime, String duration, Map<String, String> params) {
        this.eventId = eventId;
        this.params = params;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
