/*
 * Rebuilds a request from JSON text with fixed field names. It returns null when the text is empty
 * or unparsable, or lacks a non-negative id, a request key or a client package. The three
 * overrides only delegate to the base class.
 */
package com.vivo.apf.server.hybrid.main.remote;

import android.text.TextUtils;

import com.vivo.apf.server.hybrid.main.LogUtils;
import com.vivo.apf.server.hybrid.sdk.Request;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteRequest extends Request {
    public static final String TAG = "RemoteRequest";

    public RemoteRequest(int id, String requestKey, String clientPkg) {
        super(id, requestKey, clientPkg);
    }

    @Override
    public String getClientPkg() {
        return super.getClientPkg();
    }

    @Override
    public String getRequestKey() {
        return super.getRequestKey();
    }

    @Override
    public String toJsonString() {
        return super.toJsonString();
    }

    public static RemoteRequest fromJsonString(String request) {
        if (TextUtils.isEmpty(request)) {
            return null;
        }
        RemoteRequest remoteRequest = null;
        try {
            JSONObject object = new JSONObject(request);
            // getInt, getString and getLong throw JSONException when their field is absent, and
            // the catch turns that into a null result; params and action are optional.
            int id = object.getInt("Request_mId");
            String requestKey = object.getString("Request_mRequestKey");
            String clientPkg = object.getString("Request_mClientPkg");
            long timeout = object.getLong("Request_mTimeout");
            JSONObject params = object.optJSONObject("Request_mParams");
            String action = object.optString("Request_mAction");

            // A negative id or an empty key or package leaves remoteRequest null without any log
            // line.
            if (id >= 0 && !TextUtils.isEmpty(requestKey)
                    && !TextUtils.isEmpty(clientPkg)) {
                remoteRequest = new RemoteRequest(id, requestKey, clientPkg);
                if (!TextUtils.isEmpty(action)) {
                    remoteRequest.setAction(action);
                }
                // The timeout is applied even when it is 0.
                remoteRequest.setTimeout(timeout);
                if (params != null) {
                    Iterator<String> keys = params.keys();
                    String key = null;
                    String value = null;
                    while (keys.hasNext()) {
                        key = keys.next();
                        // optString yields an empty string for absent or null values, and the
                        // check below drops those, so empty values never become params.
                        value = params.optString(key);
                        if (TextUtils.isEmpty(key)
                                || TextUtils.isEmpty(value)) {
                            continue;
                        }
                        // 多值参数以分隔符拼接
                        if (value.contains("__@@__")) {
                            remoteRequest.addParam(key, value
                                    .split("__@@__"));
                        } else {
                            remoteRequest.addParam(key, value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "fromJsonString exception: ", e);
        }
        return remoteRequest;
    }
}
