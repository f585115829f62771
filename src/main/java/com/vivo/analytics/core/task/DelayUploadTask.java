/*
 * Uploads one stored segment of event records as a delayed request and reports the outcome through
 * resultSender. apply packs the segment's records with its sequence, builds a request and sends it
 * to the app's upload URL. handleResponse then maps a network failure, a server failure or success
 * to a result code and to the segment's sent flag. Success also records the uploaded count in
 * stats, plus the request duration for some subCodes. A null segment instead calls finish(),
 * decrements the context's shared sending count and reports code 211.
 */
package com.vivo.analytics.core.task;

import android.text.TextUtils;

import com.vivo.analytics.core.info.AppInfo;
import com.vivo.analytics.core.net.UploadRequest;
import com.vivo.analytics.core.net.UploadResponse;
import com.vivo.analytics.core.log.Logger;
import com.vivo.analytics.core.traffic.control.ResultBuilder;
import com.vivo.analytics.core.store.EventRecord;
import com.vivo.analytics.core.store.EventSegment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 延时上报
 * @Input: EventSegment
 * @Output: EventSegment
 */
public class DelayUploadTask extends PipelineTask<EventSegment, EventSegment> {

    public static final String TAG = "DelayUploadTask";

    public DelayUploadTask() {
        super("v-delay-upload");
    }

    public DelayUploadTask(String appId) {
        super("v-delay-upload", appId);
    }

    @Override
    public EventSegment apply(EventSegment segment) {
        if (Logger.DEBUG) {
            Logger.i(TAG, "apply:" + segment + ", " + context.getEventType());
        }
        if (segment != null) {
            List<EventRecord> records = segment.records;
            // Collects the ids of records whose event type is 10 for the request. The HashSet
            // keeps each id only once.
            Set<String> uuids = new HashSet<>();
            for (EventRecord record : records) {
                if (record.getEventType() == 10) {
                    uuids.add(record.getEventId());
                }
            }
            AppInfo appInfo = context.getAppInfo();
            int eventType = context.getEventType();
            // The records are packed before segment.clear() runs. After that, the request is built
            // only from data, blockId and the collected ids.
            String data = context.getPacker().packData(appInfo, records, segment.sequence);
            segment.clear();
            // A null or empty packed string is never sent: the segment is marked unsent and code
            // 211 is reported, with detail text only in debug builds.
            if (!TextUtils.isEmpty(data)) {
                UploadRequest request = env.getRequestBuilder().buildDelayRequest(data, segment.blockId, eventType, false, uuids, env, context.getAppInfo(), context.getTrafficController());
                UploadResponse response = env.getRequestBuilder().send(request, context.getAppInfo().getUploadUrl()).getResponse();
                handleResponse(response, eventType, data, records, segment);
            } else {
                segment.setSent(false);
                String msgDetail = null;
                if (Logger.DEBUG) {
                    msgDetail = "null json data! eventType:" + eventType;
                }
                resultSender.send(ResultBuilder.getInstance()
                        .build(appId,
                                211,
                                taskName, msgDetail));
            }
        } else {
            // With no segment there is nothing to upload, so the shared sending count from the
            // context is reduced by one.
            finish();
            int currentSendingNumber = context.getSendingCount().decrementAndGet();
            if (Logger.DEBUG) {
                Logger.d("DelayUploadTask", "segment is null ,Decrement one sending delay , current : " + currentSendingNumber);
            }

            resultSender.send(ResultBuilder.getInstance()
                    .build(appId,
                            211,
                            taskName, "null json data!"));
        }
        // Returns the same segment, null included, so the next task can read the sent flag set
        // above.
        return segment;
    }

    private void handleResponse(UploadResponse response, int eventType, String data, List<EventRecord> records, EventSegment segment) {
        boolean success;
        // On a network failure the result code is the error code plus 200; for example, error code
        // 5 becomes result code 205.
        if (!response.isNetworkOk()) {
            success = false;
            segment.setSent(false);
            String msg = buildMessage("has occurred a network exception! ", eventType, data);
            resultSender.send(ResultBuilder.getInstance()
                    .build(appId,
                            response.error.getCode() + 200,
                            taskName, msg));
        } else {
            if (Logger.DEBUG) {
                Logger.i(TAG, response.toString());
            }
            // The server was reached. A server OK gives code 200 and marks the segment sent; any
            // other answer gives 209 and leaves it unsent.
            if (response.isServerOk()) {
                success = true;
                segment.setSent(true);
                String msg = buildMessage("upload data successfully!!", eventType, data);
                resultSender.send(ResultBuilder.getInstance()
                        .build(appId,
                                200,
                                taskName, msg));
            } else {
                success = false;
                segment.setSent(false);
                String msg = buildMessage("server return exception! ", eventType, data);
                resultSender.send(ResultBuilder.getInstance()
                        .build(appId,
                                209,
                                taskName, msg));
            }
        }
        // Stats change only on success: the uploaded record count is recorded with 0 as its second
        // argument, then the duration is recorded.
        if (success) {
            stats.recordUploaded(records.size(), 0).commit();
            // 记录请求用时
            int subCode = response.subCode;
            // Duration is recorded only for subCode 0 or for 2 and above. For example, subCode 3
            // is recorded, while subCode 1 or -1 is skipped.
            if (subCode != 1 && subCode > -1) {
                stats.record(response.getDuration(), 0)
                        .commit();
            }
        }
    }

    /**
     * Returns msg alone unless Logger.DETAIL is on and data is non-empty. In that case it returns
     * a JSON string holding msg, eventType and the packed data, and it falls back to plain msg if
     * a JSONException occurs.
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
