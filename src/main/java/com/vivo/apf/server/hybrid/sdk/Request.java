/*
 * Models one request between SDK and platform: an id, a request key naming the operation, the
 * client's package and key, a timeout, an optional action and a map of typed parameters. Callers
 * fill the map through the addParam overloads, which ignore empty keys. They read it back through
 * getters that convert via ParamConverter and fall back to 0, false or null. toJsonString flattens
 * the request into JSON with keys prefixed "Request_", and fromJsonString rebuilds it, with every
 * parameter coming back as a String or String[]. The two static helpers produce the
 * register-channel and receive-message requests in that JSON form.
 */
package com.vivo.apf.server.hybrid.sdk;

import android.text.TextUtils;

import com.vivo.apf.server.hybrid.main.LogUtils;
import com.vivo.game.plugin.ParamConverter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>功能：SDK与平台层之间的请求，该类用于定义一个具体请求
 */
public class Request {

    public static final String TAG = "SDK.HybridRequest";

    // 默认请求超时时间：30S
    public static final long DEFAULT_CALLBACK_TIMEOUT = 30 * 1000;

    // 注册客户端
    public static final String REQUEST_REGISTER_CLIENT = "registerClient";
    // 发送消息
    public static final String REQUEST_SEND_MESSAGE = "sendMessage";

    ////////////////////消息通道请求://///////////////////////////////////////////////////////
    // 注册的请求
    public static final String REQUEST_REGISTER_MESSAGE_CHANNEL = "registerMessageChannel";

    // 解注册
    public static final String REQUEST_UNREGISTER_MESSAGE_CHANNEL = "unregisterMessageChannel";

    // 接收消息
    public static final String REQUEST_RECEIVE_MESSAGE = "receiveMessage";

    /**
     * Parameter key under which getMessageRequest stores the sender's channel id.
     */
    public static final String REQUEST_PARAM_SOURCE_CHANNEL_ID = "sourceChannelId";

    // id生成器，用于生产不同的请求id
    public static int sId = 0;

    // 请求id
    public int mId;

    // 请求key，可以用于请求的区分
    public String mRequestKey;

    // 调用请求的客户端包名
    public String mClientPkg;

    // 客户端的key
    public String mClientKey;

    // 请求超时时间
    public long mTimeout;

    // 请求对应的参数
    public Map<String, Object> mParams = new HashMap<>();

    // 请求的动作
    public String mAction;

    /**
     * Draws a fresh id from the shared counter; the client package stays null until setClientPkg
     * is called.
     */
    public Request(String requestKey) {
        mId = generateId();
        mRequestKey = requestKey;
    }

    public Request(String requestKey, String clientPkg) {
        mId = generateId();
        mRequestKey = requestKey;
        mClientPkg = clientPkg;
    }

    /**
     * 用于反序列化
     *
     * @param id         id
     * @param requestKey requestKey
     * @param clientPkg  clientPkg
     */
    public Request(int id, String requestKey, String clientPkg) {
        // Keeps the given id instead of drawing from sId. A rebuilt request therefore equals the
        // one it was serialised from when key and package also match.
        mId = id;
        mRequestKey = requestKey;
        mClientPkg = clientPkg;
    }

    public String getRequestKey() {
        return mRequestKey;
    }

    public void setClientPkg(String clientPkg) {
        mClientPkg = clientPkg;
    }

    public void setClientKey(String clientKey) {
        mClientKey = clientKey;
    }

    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    /**
     * 0 means unset and maps to 30000 ms. Every other value, including
     * Hybrid.INFINITE_CALLBACK_TIMEOUT (-1), passes through unchanged.
     */
    public long getTimeout() {
        return mTimeout == 0 ? DEFAULT_CALLBACK_TIMEOUT : mTimeout;
    }

    public int getId() {
        return mId;
    }

    public String getClientPkg() {
        return mClientPkg;
    }

    public String getClientKey() {
        return mClientKey;
    }

    public String getAction() {
        return mAction;
    }

    /**
     * Post-increments the static counter, so ids run 0, 1, 2 in creation order across all requests
     * in the process. Past Integer.MAX_VALUE the int wraps to negative values, which
     * fromJsonString rejects.
     */
    public static int generateId() {
        return sId++;
    }

    /**
     * Empty values are ignored as well as empty keys, so the key stays absent or keeps whatever
     * value it held before.
     */
    public void addParam(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        mParams.put(key, value);
    }

    public void addParam(String key, String[] values) {
        if (TextUtils.isEmpty(key) || values == null) {
            return;
        }
        mParams.put(key, values);
    }

    /**
     * The primitive overloads check only the key; the value is boxed into the map, replacing any
     * earlier entry.
     */
    public void addParam(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mParams.put(key, value);
    }

    public void addParam(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mParams.put(key, value);
    }

    public void addParam(String key, double value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mParams.put(key, value);
    }

    public void addParam(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mParams.put(key, value);
    }

    /**
     * Stored as an object; toJsonString nests the message's own JSON text under this key.
     */
    public void addParam(String key, HybridMessage value) {
        if (TextUtils.isEmpty(key) || value == null) {
            LogUtils.e(TAG, "addParam fail for key or value is null");
            return;
        }
        mParams.put(key, value);
    }

    /**
     * A null or empty action is ignored, leaving any earlier action in place.
     */
    public void setAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            mAction = action;
        }
    }

    /**
     * A missing key or an unconvertible value is logged and yields 0, which looks the same as a
     * stored zero.
     */
    public int getInt(String key) {
        Object value = mParams.get(key);
        Integer v = ParamConverter.toInt(value);
        if (v == null) {
            LogUtils.e(TAG, "getInt, type missed, value = " + value + ", key = " + key);
        }
        return v == null ? 0 : v;
    }

    /**
     * Unlike the numeric getters, a miss returns null, not a default.
     */
    public String getString(String key) {
        Object value = mParams.get(key);
        String v = ParamConverter.toStr(value);
        if (v == null) {
            LogUtils.e(TAG, "getString, type missed, value = " + value + ", key = " + key);
        }
        return v;
    }

    public String[] getStringArray(String key) {
        Object value = mParams.get(key);
        String[] v = ParamConverter.toStringArray(value);
        if (v == null) {
            LogUtils.e(TAG, "getString, type missed, value = " + value + ", key = " + key);
        }
        return v;
    }

    public long getLong(String key) {
        Object value = mParams.get(key);
        Long v = ParamConverter.toLong(value);
        if (v == null) {
            LogUtils.e(TAG, "getLong, type missed, value = " + value + ", key = " + key);
        }
        return v == null ? 0 : v;
    }

    public double getDouble(String key) {
        Object value = mParams.get(key);
        Double v = ParamConverter.toDouble(value);
        if (v == null) {
            LogUtils.e(TAG, "getDouble, type missed, value = " + value + ", key = " + key);
        }
        return v == null ? 0 : v;
    }

    /**
     * A miss yields false, just as the numeric getters yield 0.
     */
    public boolean getBoolean(String key) {
        Object value = mParams.get(key);
        Boolean v = ParamConverter.toBoolean(value);
        if (v == null) {
            LogUtils.e(TAG, "getBoolean, type missed, value = " + value + ", key = " + key);
        }
        return v == null ? false : v;
    }

    /**
     * Returns null on a miss. After fromJsonString the stored value is plain text, so recovering a
     * message is left to ParamConverter.toHybridMessage.
     */
    public HybridMessage getHybridMessage(String key) {
        Object value = mParams.get(key);
        HybridMessage v = ParamConverter.toHybridMessage(value);
        if (v == null) {
            LogUtils.e(TAG, "getHybridMessage, type missed, value = " + value + ", key = " + key);
            return null;
        }
        return v;
    }

    /**
     * Compares only id, request key and client package. Timeout, action, params and client key are
     * ignored, consistent with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Request)) return false;
        Request request = (Request) obj;
        return mId == request.getId() &&
                TextUtils.equals(mRequestKey, request.mRequestKey) &&
                TextUtils.equals(mClientPkg, request.mClientPkg);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{mId, mRequestKey, mClientPkg});
    }

    @Override
    public String toString() {
        return "Request{" +
                "mId = " + mId +
                ", mRequestKey = " + mRequestKey +
                ", mClientPkg = " + mClientPkg +
                ", mTimeout = " + mTimeout +
                '}';
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        // The prefix is "Request_", so mId is written as "Request_mId"; fromJsonString reads the
        // same names.
        final String prefix = Request.class.getSimpleName() + "_";

        try {
            json.put(prefix + "mId", mId);
            json.put(prefix + "mRequestKey", mRequestKey);
            json.put(prefix + "mClientPkg", mClientPkg);
            json.put(prefix + "mTimeout", mTimeout);
            if (!TextUtils.isEmpty(mAction)) {
                json.put(prefix + "mAction", mAction);
            }
            if (mParams != null && mParams.size() > 0) {
                JSONObject paramsJson = new JSONObject();
                for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                    String k = entry.getKey();
                    Object v = entry.getValue();
                    if (TextUtils.isEmpty(k)) {
                        continue;
                    }
                    // Each element is followed by the marker, so {"a","b"} becomes
                    // "a__@@__b__@@__". The trailing marker lets a one-element array still be
                    // recognised on parsing. An empty array becomes "" and is dropped there.
                    if (v instanceof String[]) {
                        String[] arrays = (String[]) v;
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < arrays.length; i++) {
                            builder.append(arrays[i]).append("__@@__");
                        }
                        paramsJson.put(k, builder.toString());
                    } else if (v instanceof HybridMessage) {
                        HybridMessage message = (HybridMessage) v;
                        paramsJson.put(k, message.toJsonString());
                    } else {
                        // Numbers and booleans go in as JSON values, but fromJsonString reads
                        // every value with optString. A stored 5 therefore returns as "5", and the
                        // typed getters convert from text.
                        paramsJson.put(k, v);
                    }

                }
                // Written only when at least one entry had a non-empty key.
                if (paramsJson.length() > 0) {
                    json.put(prefix + "mParams", paramsJson);
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "toJsonString JSONException: ", e);
        }
        return json.toString();
    }

    /**
     * Returns null for empty text, malformed JSON, a negative id, or an empty request key or
     * client package. For example, {"Request_mId":3} alone has no key and gives null, while a
     * missing id reads as 0 and passes.
     */
    public static Request fromJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        Request request = null;
        final String prefix = Request.class.getSimpleName() + "_";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int id = jsonObject.optInt(prefix + "mId");
            String requestKey = jsonObject.optString(prefix + "mRequestKey");
            String clientPkg = jsonObject.optString(prefix + "mClientPkg");
            // A missing timeout reads as 0, which getTimeout turns into the 30-second default.
            long timeout = jsonObject.optLong(prefix + "mTimeout");
            JSONObject paramsJson = jsonObject.optJSONObject(prefix + "mParams");
            String action = jsonObject.optString(prefix + "mAction");
            if (id >= 0 && !TextUtils.isEmpty(requestKey)
                    && !TextUtils.isEmpty(clientPkg)) {
                request = new Request(id, requestKey, clientPkg);
                if (!TextUtils.isEmpty(action)) {
                    request.setAction(action);
                }
                request.setTimeout(timeout);
                if (paramsJson != null) {
                    Iterator<String> keys = paramsJson.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        String v = paramsJson.optString(k);
                        // Entries with empty text are skipped, mirroring addParam's rule for
                        // strings.
                        if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
                            continue;
                        }
                        // Any value containing the marker becomes an array, so a plain string that
                        // contains "__@@__" also comes back split.
                        if (v.contains("__@@__")) {
                            request.addParam(k, v.split("__@@__"));
                        } else {
                            request.addParam(k, v);
                        }
                    }
                }
            } else {
                LogUtils.e(TAG, "id, requestKey or clientPkg not satisfying the conditions");
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "fromJsonString exception: ", e);
        }
        return request;
    }

    /**
     * Puts the channel id into the client package slot and returns the serialised JSON, not the
     * Request object.
     */
    public static String getRegisterMessageChannelRequest(String channelId) {
        Request registerMessageChannelRequest = new Request(REQUEST_REGISTER_MESSAGE_CHANNEL, channelId);
        return registerMessageChannelRequest.toJsonString();
    }

    /**
     * Sends to channelId, held as the client package, and records the sender under
     * sourceChannelId. An empty sender id is dropped by addParam.
     */
    public static String getMessageRequest(String fromSourceIChannelId, String channelId) {
        Request receiveMessageRequest = new Request(REQUEST_RECEIVE_MESSAGE, channelId);
        receiveMessageRequest.addParam(REQUEST_PARAM_SOURCE_CHANNEL_ID, fromSourceIChannelId);
        return receiveMessageRequest.toJsonString();
    }
}
