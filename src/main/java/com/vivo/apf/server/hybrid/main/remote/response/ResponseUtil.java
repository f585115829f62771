/*
 * Converts between a flat JSON object string and an Android Bundle in both directions, logging
 * JSON errors instead of throwing them.
 */
package com.vivo.apf.server.hybrid.main.remote.response;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtil {

    public static Bundle getBundle(String params) {
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(params);
            for (Iterator<String> it = jsonObject.keys(); it.hasNext();) {
                String key = it.next();
                Object obj = jsonObject.get(key);
                // Only Integer, String, Boolean, Long and Double values are copied; nested
                // objects, arrays and JSON null are dropped, so {"a":1,"b":[2]} yields a Bundle
                // holding only a=1.
                if (obj instanceof Integer) {
                    bundle.putInt(key, (Integer) obj);
                } else if (obj instanceof String) {
                    bundle.putString(key, (String) obj);
                } else if (obj instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) obj);
                } else if (obj instanceof Long) {
                    bundle.putLong(key, (Long) obj);
                } else if (obj instanceof Double) {
                    bundle.putDouble(key, (Double) obj);
                }
            }
        } catch (JSONException e) {
            // On a parse failure the method returns whatever has been added so far, which is an
            // empty Bundle if the string itself could not be parsed.
            e.printStackTrace();
        }
        return bundle;
    }

    public static String getParams(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        for (String key : bundle.keySet()) {
            final Object obj = bundle.get(key);
            try {
                Object objs = obj;
                // Java arrays are wrapped in a JSONArray so they serialize as JSON arrays; a
                // failure on one key is printed, and the remaining keys are still written.
                if (obj != null && obj.getClass().isArray()) {
                    objs = new JSONArray(obj);
                }
                jsonObject.put(key, objs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }
}
