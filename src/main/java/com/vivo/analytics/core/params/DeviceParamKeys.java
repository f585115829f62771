/*
 * String key names for the device, app, session and identifier parameters that get collected.
 * Every field of an interface is implicitly public static final, so each key is a compile-time
 * constant copied into each place that uses it. ParamsProvider extends this interface, so its
 * implementations and callers can use these names without qualifying them.
 */
package com.vivo.analytics.core.params;

/**
 * 设备参数的Key
 */
public interface DeviceParamKeys {

    /**
     * Some values here are the same strings as in ParamKeys ("idList", "appId", "common"). A map
     * keyed from either interface therefore holds one shared entry for each of them.
     */
    String keyVaid = "vaid";
    String keyAaid = "aaid";
    String keyUdid = "udid";
    String keyGuid = "guid";
    String keyDebug = "debug";
    String keySAppId = "s_appId";
    String keyIdList = "idList";
    String keyReportCount = "reportCount";

    String keySource = "source";
    String keyUt = "ut";
    String keyOsType = "os_type";
    String keyDtype = "dtype";
    String keyPtV = "pt_v";
    String keyPt = "pt";
    String keyPn = "pn";
    String keyPid = "pid";
    String keyVid = "vid";
    String keyExtCom = "ext_com";
    String keyOsName = "os_name";
    String keySelectedCountry = "selected_country";
    String keySimCardCountry = "sim_card_country";
    String keyStationBasedCountry = "station_based_country";
    String keySdkVersion = "sdkversion";
    String keyAndroidVersion = "android_version";
    String keyModel = "model";
    String keyAppVersionCode = "app_version_code";
    String keyAppPackage = "app_package";
    String keyPixel = "pixel";
    String keyE = "e";
    String keySysVersion = "sysversion";

    String keyProduct = "product";
    String keyCm = "cm";
    String keyElapsedTime = "elapsedtime";
    String keySt1 = "st1";
    String keySt2 = "st2";
    String keySn1 = "sn1";
    String keySn2 = "sn2";
    String keyMs = "ms";
    String keyImei = "imei";
    String keyAppVersionName = "app_version_name";
    String keyAppId = "appId";

    /**
     * The string values are the wire names. Changing a value changes which key is read and
     * written, not just the Java constant name.
     */
    String keySessionId = "session_id";
    String keySe = "se";

    String keyCommon = "common";
    String keyAppCom = "app_com";

    // unique id
    String keyGaid = "gaid";
    String keyIdLimited = "id_limited";
    String keyOaid = "oaid";

}
