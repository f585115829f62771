/*
 * Builds request URLs that carry device and app parameters, and reads response streams as text.
 * addCommonParams fills a map that buildUrl can take. buildUrl URL-encodes every pair, appends
 * them as a query, and adds an s parameter signed by UrlSigner over the URL built so far. The
 * object holds no state of its own: identifiers, screen metrics and user flags are read from
 * DeviceIds, ScreenUtils, UserState and SystemUtils on every call.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import com.vivo.casualgamecenter.core.base.BaseApplication
import com.vivo.ic.NetUtils
import com.vivo.ic.SystemUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLEncoder

object WebRequestHelper {
    const val UNDERSCORE = "_"

    const val WEBP = "webp"

    const val KEY_IMEI = "imei"
    const val KEY_OAID = "oaid"
    const val KEY_AAID = "aaid"
    const val KEY_VAID = "vaid"
    const val KEY_MODEL = "model"
    const val KEY_SYSTEM_VERSION = "systemVersion"
    const val KEY_IS_NEW_USER = "isNewUser"
    const val KEY_ELAPSED_TIME = "elapsedtime"
    const val KEY_ADR_VER_NAME = "adrVerName"
    const val KEY_AV = "av"
    const val KEY_EMMC_ID = "emmcid"
    const val KEY_APP_PKG_NAME = "appPkgName"
    const val KEY_NET_TYPE = "netType"
    const val KEY_APP_VERSION_NAME = "appVersionName"
    const val KEY_APP_VERSION = "appVersion"
    const val KEY_PIXEL = "pixel"
    const val KEY_CS = "cs"
    const val KEY_SYS_ACCOUNT = "sysAccount"
    const val KEY_PIC_TYPE = "picType"
    const val KEY_SCREEN_SIZE = "screenSize"
    const val KEY_PLATFORM_VERSION = "platformVersion"
    const val KEY_HYBRID_PKG_VER = "hybridPkgVer"
    const val KEY_PLATFORM_VERSION_NAME = "platformVersionName"
    const val KEY_HYBRID_PKG_VER_NAME = "hybridPkgVerName"

    const val KEY_PERSONALIZED_RECOMMEND = "PersonalizedRecommend"

    /**
     * Writes the shared fields into the given map in place, overwriting any existing values under
     * these keys, and returns that same map. UserState flags become "1" or "0", while sysAccount
     * uses Boolean.toString and so reads "true" or "false".
     */
    fun addCommonParams(params: HashMap<String, String>): HashMap<String, String> {
        // Up to Android 9 only imei is sent; from Android 10 on, oaid, vaid and aaid are added
        // beside it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            params[KEY_IMEI] = DeviceIds.imei
        } else {
            params[KEY_IMEI] = DeviceIds.imei
            params[KEY_OAID] = DeviceIds.oaid
            params[KEY_VAID] = DeviceIds.vaid
            params[KEY_AAID] = DeviceIds.aaid
        }
        params[KEY_MODEL] = SystemUtils.getProductName()
        params[KEY_SYSTEM_VERSION] = SystemUtils.getNewSysVersion()
        params[KEY_IS_NEW_USER] = if (UserState.isNewUser()) "1" else "0"
        // Milliseconds since boot, counting deep sleep, as decimal text.
        params[KEY_ELAPSED_TIME] = SystemClock.elapsedRealtime().toString()
        // av is the numeric API level, such as "29", while adrVerName is the release string from
        // Build.VERSION.RELEASE.
        params[KEY_AV] = Build.VERSION.SDK_INT.toString()
        params[KEY_ADR_VER_NAME] = Build.VERSION.RELEASE
        params[KEY_EMMC_ID] = DeviceIds.emmcId
        // Needs BaseApplication.appContext to be set, or the !! throws NullPointerException;
        // netType below needs the same.
        params[KEY_APP_PKG_NAME] = BaseApplication.appContext!!.packageName
        // The version code and name are fixed literals here rather than read from the installed
        // package.
        params[KEY_APP_VERSION] = 1310.toString()
        params[KEY_APP_VERSION_NAME] = "1.3.1.0"
        params[KEY_PIXEL] = ScreenUtils.density.toString()
        params[KEY_CS] = "0"
        params[KEY_NET_TYPE] =
            NetUtils.getConnectionType(BaseApplication.appContext!!).toString()
        params[KEY_PIC_TYPE] = WEBP
        params[KEY_SYS_ACCOUNT] = SystemUtils.isVivoPhone().toString()
        // Width and height joined by an underscore, such as 1080_2340.
        params[KEY_SCREEN_SIZE] =
            ScreenUtils.screenWidth.toString() + UNDERSCORE + ScreenUtils.screenHeight

        params[KEY_PERSONALIZED_RECOMMEND] = if (UserState.isPersonalizedRecommend()) "1" else "0"

        return params
    }

    /**
     * Appends each map entry as &key=value in the map's iteration order, skipping null or empty
     * keys, then turns the first & into ? when url has no ? and appends &s= with the signature. A
     * null or empty map returns url unchanged and unsigned. If an exception is thrown, whatever sb
     * holds at that point is returned: url alone if encoding fails, or url plus the query without
     * s if signing fails.
     */
    fun buildUrl(context: Context, url: String, map: Map<out String?, String?>?): String {
        val sb = StringBuilder(url)
        if (map != null && !map.isEmpty()) {
            try {
                val paramSb = StringBuilder()
                for (entry in map.entries) {
                    var key = entry.key
                    if (TextUtils.isEmpty(key)) {
                        // invalid key
                        continue
                    }
                    if (key != null) {
                        key = URLEncoder.encode(key, "UTF-8")
                    }
                    var value = entry.value
                    if (value != null) {
                        value = URLEncoder.encode(value, "UTF-8")
                    }
                    if (TextUtils.isEmpty(value)) {
                        value = ""
                    }
                    paramSb.append("&")
                    paramSb.append(key)
                    paramSb.append("=")
                    paramSb.append(value)
                }

                var param = paramSb.toString()
                // param is empty only when every key was null or empty; then neither a query nor a
                // signature is added.
                if (!TextUtils.isEmpty(param)) {
                    if (!url.contains("?")) {
                        // The regex is a plain &, and replaceFirst changes only the leading
                        // separator.
                        param = param.replaceFirst("&".toRegex(), "?")
                    }

                    sb.append(param)

                    // The signed string is exactly what sb holds now, with the ? already in place,
                    // so the signature covers url and query but not the s parameter itself.
                    val sign = UrlSigner.sign(context, "$url$param")
                    sb.append("&s=").append(sign)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    /**
     * Reads the stream line by line with the default charset and joins the lines with a newline,
     * so "a\r\nb\n" gives "a\nb". An IOException returns "" because result is set only after the
     * loop. Closing the reader also closes inputStream.
     */
    fun readStream(inputStream: InputStream): String {
        var result = ""
        var br: BufferedReader? = null
        try {
            br = BufferedReader(InputStreamReader(inputStream))
            val sb = StringBuilder()
            var str: String?
            while (br.readLine().also { str = it } != null) {
                sb.append(str).append("\n")
            }
            result = sb.toString()
            // A non-empty result means at least one line was read, so the last character is always
            // the newline added in the loop.
            if (!TextUtils.isEmpty(result)) {
                // delete the last new line separator
                result = result.substring(0, result.length - 1)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                if (br != null) {
                    br.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }
}
