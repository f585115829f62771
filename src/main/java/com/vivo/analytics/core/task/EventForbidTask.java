/*
 * Removes events that may not be reported before later tasks see them. If the app info marks the
 * whole appId as forbidden, finish() is called and the full list is reported with code 402, yet
 * the list is still returned unchanged. Otherwise each event is checked on its own, and forbidden
 * events are taken out of the list in place and reported together with code 408.
 */
package com.vivo.analytics.core.task;

import com.vivo.analytics.core.log.Logger;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtils;
import com.vivo.analytics.core.traffic.control.ResultBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Desc: 一级过滤，包含appId禁用检测，eventId检测
 * @Input: List<Event>
 * @Output: List<Event>
 */

public class EventForbidTask extends PipelineTask<List<Event>, List<Event>> {
    public EventForbidTask() {
        super("v-event-forbid");
    }

    @Override
    public List<Event> apply(List<Event> events) {
        // 检测appId是否被禁用
        if (context.getAppInfo().isForbidden()) {
            finish();
            String msg = "appId: " + appId + "is forbidden !";
            String detail = "";
            if (Logger.DEBUG) {
                detail += msg + " events:" + events;
            }
            // 接口回调
            resultSender.send(ResultBuilder.getInstance()
                    .build(appId,
                            events,
                            402,
                            Logger.DEBUG ? detail : msg));
        } else {
            List<Event> forbidList = new ArrayList<>(1);
            // Removal goes through the iterator, so the caller's own list shrinks. Calling
            // events.remove inside this loop would throw ConcurrentModificationException instead.
            for (Iterator<Event> it = events.iterator(); it.hasNext(); ) {
                Event event = it.next();
                // checkEventConfig runs for every event before the forbidden test; its boolean
                // result is used only for the debug log.
                boolean result = context.getAppInfo().checkEventConfig(event);
                if (Logger.DEBUG) {
                    Logger.d("Task", "append event config result: " + result);
                }
                if (EventUtils.isForbidden(event)) {
                    it.remove();
                    forbidList.add(event); // add to forbid list
                }
            }
            // All forbidden events go into one report, and nothing is sent when there are none.
            if (!forbidList.isEmpty()) {
                String msg = "these events have been forbidden !";
                String detail = "";
                if (Logger.DEBUG) {
                    detail += msg + " forbid events:" + forbidList;
                }
                // handle those forbid events
                resultSender.send(ResultBuilder.getInstance()
                        .build(appId,
                                forbidList,
                                408,
                                Logger.DEBUG ? detail : msg));
            }
        }
        return events;
    }
}
