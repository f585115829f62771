/*
 * Sorts each event into one of three caches and reports why events were held back. A valid event
 * is checked in order: the ParamsProvider flag, the report-disabled setting, and then, for
 * non-immediate events when the net type is not 1, the net limit and the traffic controller. Any
 * hit sends the event to cache (11, false). Otherwise it goes to (10, true) if immediate, or to
 * (10, false). After the loop, one summary result is sent for each non-empty cache group, and the
 * delayed and non-delayed counts go to stats.
 */
package com.vivo.analytics.core.task;

import com.vivo.analytics.core.log.Logger;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtils;
import com.vivo.analytics.core.traffic.control.ResultBuilder;
import com.vivo.analytics.core.store.EventCache;
import com.vivo.analytics.core.util.NetworkUtils;
import com.vivo.analytics.core.params.ParamsProvider;

import java.util.List;

/**
 * @Desc: 过滤任务
 * @Input: List<Event>
 * @Output: List<Event>
 */

public class FilterTask extends PipelineTask<List<Event>, Object> {

    public static final String TAG = "FilterTask";

    public FilterTask() {
        super("v-filter");
    }

    @Override
    public List<Event> apply(List<Event> events) {
        if (Logger.DEBUG) {
            Logger.i(TAG, "Chain appId: " + appId + ", events:" + events);
        }

        // These caches come from the shared context, and DelayPopTask, ImmediatePopTask and
        // PopAllTask drain the same (type, flag) pairs.
        EventCache<Event> delayedCache = context.getCache(11, false);
        EventCache<Event> topImmediateCache = context.getCache(10, true);
        EventCache<Event> immediateCache = context.getCache(10, false);

        // 基于不同分类进行过滤、分拣
        int delayEventNumber = 0;
        int immediateEventNumber = 0;
        for (Event event : events) {
            boolean toDelay;
            // Events that fail isValid go straight to the delayed cache without any of the checks
            // below.
            if (EventUtils.isValid(event)) {
                ParamsProvider provider = env.getParamsProvider();
                // When the provider reports enabled for the app's send flags, the event is held
                // back and code 405 is sent; the remaining checks are skipped.
                if (provider.isEnabled(context.getAppInfo().getSendFlags())) {
                    String msg = "intercept upload for invalid identifier:" + appId + ","
                            + context.getEventType();
                    resultSender.send(ResultBuilder.getInstance()
                            .build(appId,
                                    events,
                                    405,
                                    msg));
                    delayEventNumber++;
                    toDelay = true;
                } else if (!context.getAppInfo().isReportDisabled()) { // 上报机制未关闭
                    // 非WiFi环境且非即时上报时
                    // 1. 检查是否禁止移动网络上报
                    // 2. 检查流量组件是否拦截
                    if (NetworkUtils.getNetType() != 1 && !EventUtils.isImmediate(event)) {
                        if (EventUtils.isNetLimited(event, NetworkUtils.getNetType(), context.getAppInfo().getNetLimit())) {
                            String msg = "net limit! curNetType:" + NetworkUtils.getNetType()
                                    + "," + appId + "," + context.getEventType();
                            resultSender.send(ResultBuilder.getInstance()
                                    .build(appId,
                                            events,
                                            401,
                                            msg));
                            delayEventNumber++;
                            toDelay = true;
                        } else if (context.getTrafficController()
                                .isLimited(1,
                                        context.getAppInfo(),
                                        NetworkUtils.getNetType())) {
                            resultSender.send(ResultBuilder.getInstance()
                                    .build(appId,
                                            events,
                                            407,
                                            "upload failed for traffic status limit !"));
                            delayEventNumber++;
                            toDelay = true;
                        } else {
                            immediateEventNumber++;
                            toDelay = false;
                        }
                    } else {
                        immediateEventNumber++;
                        toDelay = false;
                    }
                } else {
                    // 已经关闭数据上报
                    String msg = "disable report data :" + appId + ","
                            + context.getEventType();
                    resultSender.send(ResultBuilder.getInstance()
                            .build(appId,
                                    events,
                                    406,
                                    msg));
                    delayEventNumber++;
                    toDelay = true;
                }
            } else {
                delayEventNumber++;
                toDelay = true;
            }

            // 派发
            int eventType = EventUtils.getEventType(event);
            // The delay decision wins over immediacy, so even an immediate event goes to (11,
            // false) when held back. Accepted immediate events go to (10, true) and all other
            // accepted events go to (10, false).
            if (toDelay) {
                delayedCache.add(event, eventType);
            } else if (EventUtils.isImmediate(event)) {
                topImmediateCache.add(event, eventType);
            } else {
                immediateCache.add(event, eventType);
            }
        }

        // These checks read the full cache sizes. Events cached by earlier calls therefore also
        // trigger result 1000 or 2000, even when this batch added nothing to that cache.
        if (delayedCache.size() > 0) {
            resultSender.send(ResultBuilder.getInstance()
                    .build(appId,
                            1000,
                            "event in delay cache"));
        }

        if (topImmediateCache.size() > 0 || immediateCache.size() > 0) {
            resultSender.send(ResultBuilder.getInstance()
                    .build(appId,
                            2000,
                            "event in immediate cache"));
        }

        // 记录流量
        if (immediateEventNumber > 0) {
            // The non-delayed count is recorded with 1 and the delayed count with 0; a zero count
            // records nothing.
            stats.record(immediateEventNumber, 1).commit();
        }
        if (delayEventNumber > 0) {
            stats.record(delayEventNumber, 0).commit();
        }

        // Returns the input list unchanged, because routing happens only through the caches.
        return events;
    }
}
