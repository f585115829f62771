/*
 * Contract for putting parameters into a flat String map or a JSONObject. Each add and put method
 * returns a ParamsBuilder, so calls can be chained. The add* methods write into the map the caller
 * passes in, and the put* methods write into the caller's JSONObject. toJson turns a finished map
 * into a JSONObject.
 */
package com.vivo.analytics.core.params;

import java.util.Map;

import org.json.JSONObject;

/**
 * @desc 参数的构造器
 */

public interface ParamsBuilder {
    ParamsBuilder addParam(Map<String, String> params, String key, String value);

    ParamsBuilder addTaggedParam(Map<String, String> params, String key, String value, String tag);

    ParamsBuilder addEntry(Map<String, String> params, Map.Entry<String, String> entry);

    ParamsBuilder addTaggedEntry(Map<String, String> params, Map.Entry<String, String> entry, String tag);

    ParamsBuilder addAll(Map<String, String> params, Map<String, String> allParams);

    ParamsBuilder putEntry(JSONObject json, Map.Entry<String, String> entry);

    ParamsBuilder putAll(JSONObject json, Map<String, String> params);

    ParamsBuilder putJson(JSONObject json, String key, JSONObject value);

    ParamsBuilder putString(JSONObject json, String key, String value);

    ParamsBuilder putInt(JSONObject json, String key, int value);

    ParamsBuilder putLong(JSONObject json, String key, long value);

    JSONObject toJson(Map<String, String> map);
}
