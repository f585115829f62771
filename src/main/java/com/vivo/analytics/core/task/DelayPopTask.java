/*
 * Hands on every event waiting in the cache the context keys as (11, false), which is the cache
 * FilterTask fills with events it routes to delay; the Integer input is ignored.
 */
package com.vivo.analytics.core.task;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.store.EventCache;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 延时缓存出队
 * @Input: Integer
 * @Output: List<Event>
 */
public class DelayPopTask extends PipelineTask<Integer, List<Event>> {

    public DelayPopTask() {
        super("v-delay-pop");
    }

    @Override
    public List<Event> apply(Integer eventCount) {
        List<Event> popped = new ArrayList<>(20);
        EventCache<Event> delayedEventCache = context.getCache(11, false);
        // An empty cache returns the fresh empty list without calling pop().
        if (delayedEventCache.size() == 0) {
            return popped;
        }
        popped = delayedEventCache.pop();
        return popped;
    }
}
