/*
 * Holds process-wide user state (openId, recordId and a cached user agent) and builds the common
 * request parameters that setCookies writes as cookies for vendor web pages. buildRequestParams
 * gathers device, identifier and app values, each passed through ParamEncoder. It signs the map as
 * built so far and then adds further fields after the signature. setCookies puts caller parameters
 * on top and writes every entry under the domain chosen from the URL's host. openId and recordId
 * must be set before parameters are built, or they are left out.
 */
package com.vivo.game.plugin

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.vivo.casualgamecenter.core.base.BaseApplication
import com.vivo.ic.SystemUtils
import com.vivo.ic.VLog
import com.vivo.identifier.IdentifierManager
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * @desc Common helper
 */
object CommonHelper {

    private const val TAG = "CommonHelpers"
    private const val PLATFORM_NAME = "GamePlatform"
    private const val DATE_PATTERN = "yyyyMMdd"
    private const val VIVO_CN_DOMAIN = ".vivo.com.cn"
    private const val VIVO_DOMAIN = ".vivo.com"
    private const val ANDROID_Q_API = 29
    private const val POINT_CHANNEL = "casualgamecenter"
    private const val MAX_RETRIES = 3
    /**
     * Filled lazily by getUserAgent. While BasePreferencesManager returns an empty value the cache
     * stays empty, so the lookup repeats on every call.
     */
    private var userAgentCache: String? = null
    internal fun isLogEnabled(): Boolean {
        return logEnabled
    }

    private var openId: String? = null
    private var recordId: String? = null
    /**
     * Read once, when the object initialises; only the exact property value "yes" turns logging
     * on.
     */
    private val logEnabled: Boolean = "yes" == SystemUtils.getSystemProperties(
        "persist.sys.log.ctrl",
        "no"
    )

    fun setOpenId(openId: String?) {
        this.openId = openId
    }

    fun setRecordId(recordId: String?) {
        this.recordId = recordId
    }

    fun getOpenId(): String? {
        return openId
    }

    fun getRecordId(): String? {
        return recordId
    }

    fun getUserAgent(): String? {
        if (TextUtils.isEmpty(userAgentCache)) userAgentCache =
            BasePreferencesManager.getDefaultUserAgent()
        return userAgentCache
    }

    fun isPreinstalled(): Boolean {
        val context = BaseApplication.instance!!
        val sourceDir = context.packageResourcePath
        // The app counts as preinstalled when its package path is non-empty and not under
        // /data/app/. For example, a path under /system/app counts as preinstalled.
        return !TextUtils.isEmpty(sourceDir) && !sourceDir.startsWith("/data/app/")
    }

    fun buildUserAgent(): String {
        @SuppressLint("SimpleDateFormat") val formatter: DateFormat =
            SimpleDateFormat(DATE_PATTERN, Locale.CHINA)
        val date = formatter.format(Date())
        return (PLATFORM_NAME + File.separator
                + "1.2.8.0" + "(" + date + ")"
                + " (Android) 1.2.8.0_1280 web")
    }

    fun generateUuid(): String {
        // Returns a 32-character hex string: the 36-character UUID text with its four dashes
        // removed.
        return (UUID.randomUUID().toString().replace("-", ""))
    }

    fun getAvailableMemory(context: Context): Long {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.availMem
    }

    fun hasEnoughMemory(context: Context, limit: Long): Boolean {
        // limit is scaled by 1024 * 3 before the comparison. For example, limit 100 needs
        // MemoryProbe to report more than 307200.
        val availableMemory = MemoryProbe.availableMemory()
        return availableMemory > limit * 1024 * 3
    }

    /**
     * 注入必要的参数储存至Cookie，使得H5跳转携带全局通用参数
     *
     * @param url     触发URL
     * @param context CONTEXT
     */
    fun setCookies(url: String?, context: Context?, parameters: HashMap<String, String>? = null) {
        var h5Domain = ".vivo.com.cn"
        // Does nothing at all when the URL is empty or the context is null.
        if (!TextUtils.isEmpty(url) &&
            context != null
        ) {
            try {
                val uri = Uri.parse(url)
                val host = uri.host
                // host!! throws when the URL has no host; the catch below then sets an empty
                // domain and no cookie is written. For example, m.vivo.com.cn gives .vivo.com.cn,
                // a.vivo.com gives .vivo.com, and any other host gives an empty domain.
                if (host!!.endsWith(VIVO_CN_DOMAIN)) {
                    h5Domain = ".vivo.com.cn"
                } else if (host.endsWith(VIVO_DOMAIN)) {
                    h5Domain = ".vivo.com"
                } else {
                    h5Domain = ""
                }
            } catch (shouldNotGetHere: Exception) {
                VLog.e(
                    TAG,
                    "getScheme err",
                    shouldNotGetHere
                )
                h5Domain = ""
            }
            // No cookie is written when the URL is not under a vendor domain.
            if (TextUtils.isEmpty(h5Domain)) return
            // The sync manager instance is created here because the sync call at the end needs one
            // to exist.
            CookieSyncManager.createInstance(context)
            val cookieManager =
                CookieManager.getInstance()
            val map = buildRequestParams(
                context
            )
            if (parameters != null) {
                // Caller parameters go in after the built map, so a caller key replaces a built
                // value that has the same name.
                map.putAll(parameters)
            }

            val entries: Set<Map.Entry<String, String>> = map.entries
            for ((key, value) in entries) {
                // Each entry becomes its own name=value cookie for the domain. Built values were
                // already encoded by ParamEncoder; caller values are written exactly as given.
                cookieManager.setCookie(
                    h5Domain,
                    "$key=${(value)}"
                )
            }
            CookieSyncManager.getInstance().sync()
        }
    }


    fun buildRequestParams(context: Context): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["vvc_model"] =
            ParamEncoder.encode(
                SystemUtils.getProductName()
            )
        map["vvc_u"] =
            ParamEncoder.encode(DeviceInfo.uniqueId())
        //Android10 之前 使用IMEI模式获取
        if (Build.VERSION.SDK_INT < ANDROID_Q_API) {
            //imei 值表示IMEI模式获取的标识符
            map["vvc_imei"] = ParamEncoder
                .encode(DeviceInfo.imei())
        } else {
            //Android10 及以上另外使用 oaid, vaid, aaid 三个标识
            val oaid = IdentifierManager.getOAID(context)
            val vaid = IdentifierManager.getVAID(context)
            val aaid = IdentifierManager.getAAID(context)
            val _oaid = oaid ?: ""
            val _vaid = vaid ?: ""
            val _aaid = aaid ?: ""
            map["vvc_imei"] = ParamEncoder
                .encode(DeviceInfo.imei())
            map["vvc_oaid"] = ParamEncoder.encode(_oaid)
            map["vvc_vaid"] = ParamEncoder.encode(_vaid)
            map["vvc_aaid"] = ParamEncoder.encode(_aaid)
        }
        // Milliseconds since boot, including time spent in deep sleep.
        map["vvc_elapsedtime"] = ParamEncoder.encode(
            SystemClock.elapsedRealtime().toString()
        )
        //openId
        if (!TextUtils.isEmpty(openId)) {
            map["vvc_openid"] = ParamEncoder
                .encode(openId!!)
        }
        //游戏记录 id
        if (!TextUtils.isEmpty(recordId)) {
            map["vvc_r"] = ParamEncoder
                .encode(recordId!!)
        }
        // sign sees only the entries present at this point. The package name, versions, locale,
        // country code and encoding flag are added afterwards, so moving a put across this line
        // changes what is signed.
        map["vvc_s"] =
            SignatureHelper.sign(
                context,
                map
            )
        map["vvc_pn_real"] =
            ParamEncoder.encode(context.packageName)
        map["vvc_app_version"] =
            ParamEncoder
                .encode(1280.toString())
        map["vvc_app_name"] =
            ParamEncoder
                .encode("1.2.8.0")
        map["vvc_av"] =
            ParamEncoder
                .encode(Build.VERSION.SDK_INT.toString())
        map["vvc_an"] =
            ParamEncoder
                .encode(Build.VERSION.RELEASE)
        map["vvc_pn"] =
            ParamEncoder
                .encode(context.packageName)
        map["vvc_point_channel"] =
            ParamEncoder.encode(POINT_CHANNEL)
        map["vvc_locale"] =
            ParamEncoder.encode(Locale.getDefault().toString())
        map["vvc_cc"] =
            ParamEncoder.encode(countryCode)
        // Tells the receiver that the values are URL-encoded; this value is itself not passed
        // through ParamEncoder.
        map["vvc_encode"] = "urlencode"
        return map
    }

    /**
     * send is stored as openId and accessToken as recordId.
     */
    fun setOpenIdAndRecordId(send: String?, accessToken: String?) {
        this.openId = send
        this.recordId = accessToken
    }

    /**
     * 获取国别信息
     *
     * @return 国内机为 CN，海外机为地区属性值（缺省为 SG）
     */
    private val countryCode: String
        get() {
            // Checks two properties in turn, treating "N" as not set, then falls back to SG. The
            // result is used only on overseas builds; all other builds report CN. For example, an
            // overseas device with neither property set gives SG.
            var ccString = SystemUtils.getSystemProperties("ro.product.country.region", "N")
            if ("N" == ccString) {
                ccString = SystemUtils.getSystemProperties("ro.product.customize.bbk", "N")
            }
            if ("N" == ccString) {
                ccString = "SG"
            }
            return if (("yes" == SystemUtils.getSystemProperties("ro.vivo.product.overseas", "no"))) ccString
            else "CN"
        }

    const val DASH = "-"
}
