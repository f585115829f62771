/*
 * String key names for report-level, event and session fields, kept apart from the device keys in
 * DeviceParamKeys. As interface fields, they are public static final constants.
 */
package com.vivo.analytics.core.params;

public interface ParamKeys {
    /**
     * "common", "appId" and "idList" repeat values that are also defined in DeviceParamKeys.
     */
    String keyCommon = "common";
    String keyAppId = "appId";
    String keyUserId = "userid";
    String keyReportType = "report_type";

    String keyNon = "non";
    String keyData = "data";
    String keyIdList = "idList";

    String keyNt = "nt";
    String keyNn = "nn";

    String keyEventTime = "event_time";
    String keyEventId = "event_id";
    String keyParams = "params";
    String keySession = "session";

    String keySen = "sen";
    String keyStartTime = "start_time";


    String keyDuration = "duration";
    String keyTasks = "tasks";
    String keyInterceptPierce = "intercept_pierce";
    String keyPreparams = "preparams";

    String keyTraceId = "trace_id";

    String keyTr = "tr";

    String keyEventType = "event_type";

    String keyIndex = "index";

    String keyVCom = "v_com";
}
