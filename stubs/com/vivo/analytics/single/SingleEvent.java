// Stand-in for the analytics SDK's single event (outside code, not served): an event with its
// start time, duration and parameters.
package com.vivo.analytics.single;

import java.util.Map;

public class SingleEvent {
    private final String eventId;
    private final String startTime;
    private final String duration;
    private final Map<String, String> params;

    public SingleEvent(String eventId, String startTime, String duration, Map<String, String> params) {
        this.eventId = eventId;
        this.startTime = startTime;
        this.duration = duration;
        this.params = params;
    }

    public String getEventId() {
        return eventId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDuration() {
        return duration;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
