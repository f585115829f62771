/*
 * Read side of the collected parameters, obtained through ParamsManager. A caller can take all
 * parameters as one map, the common subset, per-parameter report counts, or a single value by
 * type. It can also take Map.Entry pairs for individual keys, which match the entry arguments of
 * ParamsBuilder. Because it extends DeviceParamKeys, the key constants are reachable through this
 * interface. getBuilder hands out the matching builder for turning those values into maps or JSON.
 */
package com.vivo.analytics.core.params;

import android.content.Context;

import java.util.Map;

/**
 * 参数的读取
 */
public interface ParamsProvider extends DeviceParamKeys {
    Context getContext();

    ParamsBuilder getBuilder();

    boolean isReady();
    boolean isEnabled(int loc);

    //是否存在该value
    boolean hasParam(String type, String value);

    /**
     * 检查参数
     *
     * @param type 参数类型
     * @param value 参数值
     */
    boolean checkParam(String type, String value);

    /**
     * 获取指定参数的值
     *
     * @param type 参数类型
     */
    String getParamValue(String type);

    /**
     * 获取所有参数
     */
    Map<String, String> getParams();

    /**
     * 获取report count的Map
     */
    Map<String, Integer> getReportCounts();

    /**
     * 获取通用参数
     */
    Map<String, String> getCommonParams();

    /**
     * getEntry takes a key string. Each named getter below returns the key-value pair for one
     * fixed parameter, ready to pass to ParamsBuilder.addEntry or putEntry.
     */
    Map.Entry<String, String> getEntry(String key);

    Map.Entry<String, String> getEntryAt(int loc, boolean enabled);

    Map<String, String> getEntryMap(int loc, boolean isNt, boolean encrypt);

    Map.Entry<String, String> getFlagEntry(boolean non);

    Map.Entry<String, String> getVaidEntry();

    Map.Entry<String, String> getAaidEntry();

    Map.Entry<String, String> getUdidEntry();

    Map.Entry<String, String> getGuidEntry();

    Map.Entry<String, String> getDebugEntry();

    Map.Entry<String, String> getSAppIdEntry();

    Map.Entry<String, String> getIdListEntry();

    Map.Entry<String, String> getReportCountEntry();

    Map.Entry<String, String> getSourceEntry();

    Map.Entry<String, String> getUtEntry();

    Map.Entry<String, String> getOsTypeEntry();

    Map.Entry<String, String> getDtypeEntry();

    Map.Entry<String, String> getSysVersionEntry();

    Map.Entry<String, String> getProductEntry();

    Map.Entry<String, String> getModelEntry();

    Map.Entry<String, String> getAndroidVersionEntry();

    Map.Entry<String, String> getElapsedTimeEntry();

    Map.Entry<String, String> getSt1Entry();

    Map.Entry<String, String> getSt2Entry();

    Map.Entry<String, String> getSn1Entry();

    Map.Entry<String, String> getSn2Entry();

    Map.Entry<String, String> getMsEntry();

    Map.Entry<String, String> getImeiEntry();

    Map.Entry<String, String> getAppVersionNameEntry();

    Map.Entry<String, String> getAppIdEntry();

    Map.Entry<String, String> getSessionIdEntry();

    Map.Entry<String, String> getSeEntry();


    /**
     * getTimestamp is the only member returning a long rather than a boolean, a String-based value
     * or an object.
     */
    long getTimestamp();

    Map.Entry<String, String> getGaidEntry();

    Map.Entry<String, String> getOaidEntry();

    Map.Entry<String, String> getIdLimitedEntry();

    Map.Entry<String, String> getPixelEntry();
}
