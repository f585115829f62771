/*
 * Takes the next batch from the caches the context keys as (10, true) and (10, false), preferring
 * (10, true), and manages a shared per-context connection counter from getCounter(10). A task
 * built with immediate false takes a slot by decrementing the counter before popping, and returns
 * an empty list with finish() when no slot is free. A task built with immediate true never takes a
 * slot here, but gives one back when both caches are empty.
 */
package com.vivo.analytics.core.task;

import com.vivo.analytics.core.log.Logger;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.store.EventCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Desc: 即时缓存出队
 * @Input: String
 * @Output: List<Event>
 */
public class ImmediatePopTask extends PipelineTask<String, List<Event>> {

    public boolean immediate = false;

    public ImmediatePopTask(boolean immediate) {
        super("v-imme-pop");
        this.immediate = immediate;
    }

    @Override
    public List<Event> apply(String s) {
        List<Event> popped = new ArrayList<>(20);

        EventCache<Event> immediate = context.getCache(10, false);
        EventCache<Event> immediateTop = context.getCache(10, true);
        AtomicInteger counter = context.getCounter(10);
        if (immediate.size() != 0 || immediateTop.size() != 0) {
            if (!this.immediate) {
                // A negative result means no slot was free, and the increment undoes the
                // decrement. For example, 0 becomes -1 and then returns to 0, so the counter does
                // not stay negative.
                if (counter.decrementAndGet() < 0) { // 已经没有可用连接可以出队了
                    counter.getAndIncrement();
                    finish();
                    return popped;
                } else if (Logger.DEBUG) {
                    Logger.d("Task", "event type : "
                            + context.getEventType()
                            + " , appId : "
                            + appId
                            + " decrement one immediate connection ; still has "
                            + counter.get());
                }
            }
        } else { // 没有缓存数据，此即释放上报连接
            // With both caches empty, finish() is called and an empty list is returned in either
            // mode.
            finish();
            if (this.immediate) {
                counter.getAndIncrement();
                if (Logger.DEBUG) {
                    Logger.d("Task", "event type : "
                            + context.getEventType()
                            + " , appId : "
                            + appId
                            + " release one immediate connection"); // 释放上传连接
                }
            }
            return popped;
        }

        // Only one cache is popped per call: (10, true) whenever it is non-empty, which leaves
        // (10, false) for a later call.
        if (immediateTop.size() != 0) {
            popped.addAll(immediateTop.pop());
        } else {
            popped.addAll(immediate.pop());
        }

        return popped;
    }
}
