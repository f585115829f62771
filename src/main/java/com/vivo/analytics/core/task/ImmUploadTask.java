/*
 * Sends one batch of events at once as an immediate request and reports the outcome through
 * resultSender. apply rejects a null or empty batch with code 210, collects every event id, takes
 * the realtime flag from the first event and packs the batch. It then sends the batch to the app's
 * upload URL; an empty packed string gives code 211 and no request. handleResponse turns the
 * response into code error+200, 200 or 209. On success it records the uploaded count, and for some
 * subCodes the duration, in stats, then calls finish().
 */
package com.vivo.analytics.core.task;

import android.text.TextUtils;

import com.vivo.analytics.core.net.UploadRequest;
import com.vivo.analytics.core.net.UploadResponse;
import com.vivo.analytics.core.log.Logger;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtils;
import com.vivo.analytics.core.traffic.control.ResultBuilder;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 即时上报
 * @Input: List<Event>
 * @Output: List<Event>
 */

public class ImmUploadTask extends PipelineTask<List<Event>, List<Event>> {

    public static final String TAG = "ImmUploadTask";

    public ImmUploadTask() {
        super("v-imm-upload");
    }

    @Override
    public List<Event> apply(List<Event> events) {
        // In the null case, the result builder receives events as null.
        if (events == null || events.size() == 0) {
            finish();
            String msg = "event data is null";
            resultSender.send(ResultBuilder.getInstance()
                    .build(appId,
                            events,
                            210,
                            msg));
            // Empty input returns null, not an empty list.
            return null;
        }
        if (Logger.DEBUG) {
            Logger.i(TAG, "apply:" + events);
        }
        Set<String> uuids = new HashSet<>();
        for (Event e : events) {
            uuids.add(e.getEventId());
        }
        // The first event alone decides isRealtime for the whole batch; the flags of the other
        // events are not read.
        boolean isRealtime = EventUtils.isRealtime(events.get(0));
        int eventType = context.getEventType();
        String data = context.getPacker().packData(context.getAppInfo(), events);
        if (!TextUtils.isEmpty(data)) {
            // The request gets the batch size as its second argument, where the delayed upload
            // passes a block id.
            UploadRequest requst = env.getRequestBuilder().buildImmRequest(data, events.size(), eventType, isRealtime, uuids, env, context.getAppInfo(), context.getTrafficController());
            UploadResponse response = env.getRequestBuilder().send(requst, context.getAppInfo().getUploadUrl()).getResponse();
            handleResponse(response, eventType, data, events);
        } else {
            String msg = "upload failed ! eventType: " + eventType + ", data is null!!!";
            resultSender.send(ResultBuilder.getInstance()
                    .build(appId,
                            events,
                            211,
                            msg));
        }
        // The same list is returned whatever the outcome, because the result code travels only
        // through resultSender.
        return events;
    }

    /**
     * response must be non-null, since isNetworkOk is called on it directly.
     */
    private void handleResponse(@Nullable UploadResponse response, int eventType, String data, List<Event> events) {
        if (!response.isNetworkOk()) {
            String msg = buildMessage("has occurred a network exception! ", eventType, data);
            resultSender.send(ResultBuilder.getInstance()
                    .build(appId,
                            events,
                            response.error.getCode() + 200,
                            msg));
        } else {
            if (Logger.DEBUG) {
                Logger.i(TAG, response.toString());
            }
            if (response.isServerOk()) {
                // 记录流量
                stats.recordUploaded(events.size(), 1).commit();
                // 记录请求用时
                int subCode = response.subCode;
                // Duration is skipped when subCode is 1 or negative; otherwise it goes to stats
                // with 10 as the second argument.
                if (subCode != 1 && subCode > -1) {
                    stats.record(response.getDuration(), 10)
                            .commit();
                }
                // In this method, finish() is reached only on a server OK; network and server
                // failures do not call it.
                finish();
                String msg = buildMessage("upload successfully! ", eventType, data);
                resultSender.send(ResultBuilder.getInstance()
                        .build(appId,
                                events,
                                200,
                                msg));
            } else {
                String msg = buildMessage("server return exception! ", eventType, data);
                resultSender.send(ResultBuilder.getInstance()
                        .build(appId,
                                events,
                                209,
                                msg));
            }
        }
    }

    /**
     * Returns a JSON string of msg, eventType and data only when Logger.DETAIL is on and data is
     * non-empty. Otherwise, or on a JSONException, it returns the plain msg.
     */
    private String buildMessage(String msg, int eventType, String data) {
        if (Logger.DETAIL && !TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject();
                json.put("msg", msg);
                json.put("eventType", eventType);
                json.put("data", data);
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return msg;
    }

}
