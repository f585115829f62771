/*
 * Defines the message carried over the channel between SDK and platform: a code, a string payload,
 * the sender's channel id, a JSON extra and an estimated size in bytes. Messages are made through
 * Builder. Its build() replaces null data, channel id and extra with empty values before the
 * constructor copies them and, when no size was given, estimates one. toJsonString and
 * fromJsonString turn a message into one JSON object keyed by the KEY_ constants and back again.
 */
package com.vivo.apf.server.hybrid.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.vivo.apf.server.hybrid.main.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>功能：SDK与平台层之间的消息通道，该类用于定义消息实体
 */
public class HybridMessage {

    public static String TAG = "HybridMessage";

    // sdk统一回调参数key
    public static String KEY_DATA = "data";
    public static String KEY_CODE = "code";
    public static String KEY_EXTRA = "extra";
    // 数据实体的大小
    public static String KEY_SIZE = "size";
    public static String KEY_SOURCE_CHANNEL_ID = "sourceChannelId";

    public int code;

    public String data;

    public String sourceChannelId;

    public JSONObject extra;

    /**
     * Estimated payload size; the constructor fills it from the builder or computes it.
     */
    public long size = 0;

    public static class Builder {

        public int code;

        public String data;

        public String sourceChannelId;

        public JSONObject extra;

        /**
         * 0 here means "not given" and makes the constructor compute an estimate.
         */
        public long size;

        public Builder(int code) {
            this.code = code;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder size(long size) {
            this.size = size;
            return this;
        }

        public Builder sourceChannelId(String sourceChannelId) {
            this.sourceChannelId = sourceChannelId;
            return this;
        }

        /**
         * A null argument becomes an empty JSONObject, so extra set through this method is never
         * null.
         */
        public Builder extra(JSONObject extra) {
            if (null == extra) {
                extra = new JSONObject();
            }
            this.extra = extra;
            return this;
        }

        /**
         * Defaults data and sourceChannelId to empty strings and extra to an empty object, so a
         * message made by build() starts with no null fields.
         */
        public HybridMessage build() {
            if (data == null) {
                data = "";
            } else {
                LogUtils.d(TAG, "data is not null");
            }
            if (sourceChannelId == null) {
                sourceChannelId = "";
            } else {
                LogUtils.d(TAG, "sourceChannelId is not null");
            }
            if (extra == null) {
                extra = new JSONObject();
            } else {
                LogUtils.d(TAG, "extra is not null");
            }
            return new HybridMessage(this);
        }
    }

    public HybridMessage(Builder builder) {
        code = builder.code;
        data = builder.data;
        sourceChannelId = builder.sourceChannelId;
        extra = builder.extra;
        // Any size of 0 counts as unset, so a parsed message whose size was 0 is estimated again.
        // For example, data "abc" (3 bytes) and an empty extra "{}" (2 bytes) give 3*2 + 2*2 = 10.
        if (builder.size == 0) {
            // 未指定大小时按字节数的两倍估算
            if (!TextUtils.isEmpty(data)) {
                size = data.getBytes().length * 2;
            }
            if (extra != null) {
                size += extra.toString().getBytes().length * 2;
            }
        } else {
            size = builder.size;
        }
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public long getSize() {
        return size;
    }

    public String getSourceChannelId() {
        return sourceChannelId;
    }

    public void setSourceChannelId(String id) {
        sourceChannelId = id;
    }

    /**
     * Returns null for empty text or on any parse error. Missing code and size read as 0, so the
     * size is re-estimated. The extra is read as text and parsed again. If the extra is missing,
     * that text is empty, the JSONObject constructor throws, and the whole call returns null.
     */
    public static HybridMessage fromJsonString(String data) {
        if (TextUtils.isEmpty(data)) {
            LogUtils.d(TAG, "fromJsonString error : json is empty.");
            return null;
        }
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONObject extra = new JSONObject(dataJson.optString(KEY_EXTRA));
            return new HybridMessage.Builder(dataJson.optInt(KEY_CODE))
                    .data(dataJson.optString(KEY_DATA)).sourceChannelId(dataJson.optString(KEY_SOURCE_CHANNEL_ID))
                    .extra(extra).size(dataJson.optLong(KEY_SIZE)).build();
        } catch (Exception e) {
            Log.e(TAG, "Fail from Json to HybridMessage ", e);
        }
        return null;
    }

    /**
     * Writes the stored size, so a round trip keeps it rather than re-estimating. On a
     * JSONException the error is logged and whatever fields were already put are returned.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CODE, code);
            jsonObject.put(KEY_DATA, data);
            jsonObject.put(KEY_SOURCE_CHANNEL_ID, sourceChannelId);
            jsonObject.put(KEY_EXTRA, extra);
            jsonObject.put(KEY_SIZE, size);
        } catch (JSONException e) {
            Log.e(TAG, "HybridMessage toJsonString fail ", e);
        }
        return jsonObject.toString();
    }
}
