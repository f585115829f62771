/*
 * Prepares each incoming event for storage. It fills in content, upload parameters, network type,
 * operator and device info, registers the event with the tracer, then serializes it to JSON.
 * Events whose JSON is null or longer than 20,000 bytes are removed from the list and from the
 * tracer, then reported together with code 403. Every kept event stores its JSON and byte length,
 * and its param map is cleared.
 */
package com.vivo.analytics.core.task;

import com.vivo.analytics.core.log.Logger;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtils;
import com.vivo.analytics.core.traffic.control.ResultBuilder;
import com.vivo.analytics.core.util.NetworkUtils;
import com.vivo.analytics.core.params.ParamsProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * @Desc: 对Event对象信息进行加工, 属性值合理性判边， 序列化
 * @Input: List<Event>
 * @Output: List<Event>
 */

public class EventInitTask extends PipelineTask<List<Event>, List<Event>> {

    public static final String TAG = "EventInitTask";

    public EventInitTask() {
        super("v-event-init");
    }

    @Override
    public List<Event> apply(List<Event> events) {
        ParamsProvider provider = env.getParamsProvider();
        List<Event> illegalList = new ArrayList<>(1);
        for (Iterator<Event> it = events.iterator(); it.hasNext(); ) {
            Event event = it.next();
            // 对事件内容填充补全， 包含事件内容预处理
            EventUtils.initEvent(event);
            // 设置事件上传的参数
            EventUtils.setParamMap(event, provider.getParamValue(appId));
            // 设置网络信息
            EventUtils.setNetType(event, String.valueOf(NetworkUtils.getNetType()));
            String operator = NetworkUtils.getOperator();
            // A null operator is stored as the literal four-character string "null".
            if (operator == null) {
                operator = "null";
            }
            // 设置Operator
            EventUtils.setOperator(event, operator);
            // 设置设备信息
            EventUtils.setDeviceInfo(event, env.getDeviceInfo());


            // 存储数据到内存以用于追踪
            context.getTracer().addEvent(event);
            // The 4 bit of the app's send flags decides whether the packer adds extras. For
            // example, flags 6 (binary 110) include extras and flags 3 do not.
            boolean extras = (context.getAppInfo().getSendFlags() & 4) != 0;
            JSONObject eventJson = context.getPacker().packEvent(event, extras);
            if (eventJson != null) {
                // Length is counted in bytes of the platform default charset, not in chars, so
                // multi-byte text reaches the limit sooner. Exactly 20,000 bytes still passes.
                int length = eventJson.toString().getBytes().length;
                if (length <= 20 * 1000) {
                    if (Logger.DEBUG) {
                        Logger.i(TAG, "setEventJson-clearParamMap-setEventLength: " + event);
                    }
                    // 填充序列化JSON，清空内存的ParamMap， 并填充序列化长度
                    EventUtils.setEventJson(appId, event, eventJson);
                    // The param map is cleared only after the event has been packed and its JSON
                    // stored on the line above.
                    EventUtils.clearParamMap(event);
                    EventUtils.setEventLength(event, length);
                    // continue skips the removal code below, so only events that fail the null or
                    // length check fall through to it.
                    continue;
                }
            }

            if (Logger.DEBUG) {
                Logger.i(TAG, "illegal event, removeTrace: " + event);
            }
            // JSON为空或超长， 说明这条数据非法， 从追踪者移除该数据
            it.remove();
            context.getTracer().removeEvent(event);

            // 添加异常事件
            illegalList.add(event);
        }

        if (!illegalList.isEmpty()) {
            String msg = "these events have exceed max length !!";
            String detail = "";
            if (Logger.DETAIL) {
                detail += msg + " exceed MaxLength events:" + illegalList;
            }
            resultSender.send(ResultBuilder.getInstance()
                    .build(appId,
                            illegalList,
                            403,
                            Logger.DETAIL ? detail : msg));
        }
        return events;
    }
}
