/*
 * Empties cached events in one pass. Cache (11, false) is drained whenever it holds events, and
 * the two (10, …) caches are drained as well when force is set or no network is available.
 * finish() is called when nothing was taken.
 */
package com.vivo.analytics.core.task;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.store.EventCache;
import com.vivo.analytics.core.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 缓存全数据出队
 * @Input: String
 * @Output: List<Event>
 */
public class PopAllTask extends PipelineTask<String, List<Event>> {

    public boolean force = false;

    public PopAllTask(boolean force) {
        super("v-pop-all");
        this.force = force;
    }

    @Override
    public List<Event> apply(String s) {
        List<Event> popped = new ArrayList<>(20);

        EventCache<Event> immediate = context.getCache(10, false);
        EventCache<Event> immediateTop = context.getCache(10, true);
        EventCache<Event> delayed = context.getCache(11, false);
        if (delayed.size() != 0) {
            popped.addAll(delayed.popAll());
        }

        // For example, when a network is present and force is false, only the (11, false) events
        // are returned.
        if (!NetworkUtils.isNetworkAvailable() || force) {
            popped.addAll(immediate.popAll());
            popped.addAll(immediateTop.popAll());
        }
        if (popped.size() == 0) {
            finish();
        }
        return popped;
    }
}
