/*
 * Loads a native library bundled in the assets under abis/<abi>/, on a background thread. It picks
 * the first device ABI that has a file there, copies that file into the app's files directory if
 * it is not already present, and loads it with System.load. The chosen file name and asset path
 * are cached in the default MMKV store, so later runs skip the asset scan. If loading fails with
 * an UnsatisfiedLinkError reporting a mapping permission denial, a GET report carrying a fail-type
 * parameter is sent to the server.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.content.res.AssetManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.tencent.mmkv.MMKV
import com.vivo.ic.SystemUtils
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object GameSoLoadPreChecker {
    const val TAG = "GameSoLoadPreChecker"
    const val ABIS = "abis"
    const val FAIL_TYPE_SO_PERMISSION = "1"
    const val PARAM_FAIL_TYPE = "failType"
    /**
     * Together with SO_FILE_PATH_KEY this caches the chosen library; fetchSoFileInfo uses the
     * cache only when both stored strings are non-empty.
     */
    const val SO_FILE_NAME_KEY = "KEY_PATRON_SAINT_SOF_FILE_NAME"
    const val SO_FILE_PATH_KEY = "KEY_PATRON_SAINT_SOF_FILE_PATH"

    /**
     * Returns at once and does all work on a ThreadPool task; if no library fits the device ABIs,
     * the task ends without copying or loading anything.
     */
    fun start(context: Context) {
        ThreadPool.execute(Runnable {
            val soInfo: Pair<String, String> = getSoFileInfo(context.assets) ?: return@Runnable

            val patronSaintFileName = soInfo.first
            val patronSaintFilePath = soInfo.second
            // With filesDir "/data/x/files" and name "a.so" this yields "/data/x/files/a.so";
            // System.load needs such an absolute path.
            val targetFileFullPath = """${context.filesDir}${File.separator}$patronSaintFileName"""

            // A file already at the target path is loaded as it is; only a missing file triggers a
            // copy from the assets.
            if (!exists(targetFileFullPath)) {
                VLog2.debug(TAG, "start copy")
                val result = copyFileFromAssets(context, patronSaintFilePath, targetFileFullPath)
                if (!result) {
                    VLog2.debug(TAG, "copy failed")
                    return@Runnable
                } else {
                    VLog2.debug(TAG, "copy success")

                }
            }
            try {
                VLog2.debug(TAG, "start load")
                System.load(targetFileFullPath)
                VLog2.debug(TAG, "load success")
            } catch (e: Throwable) {
                VLog2.debug(TAG, "load failed, error: " + Log.getStackTraceString(e))
                if (e is UnsatisfiedLinkError) {
                    // Both substrings are matched ignoring case, and only a message holding both
                    // sends the report.
                    if (e.message?.contains("dlopen failed: couldn't map", true) == true && e.message?.contains("Permission denied", true) == true) {
                        VLog2.debug("TAG", "SEAndroid Exception")
                        reportSoError(context)
                        return@Runnable
                    }
                }
            }
        })

    }

    /**
     * Returns false when opening or copying throws any Exception, after logging the stack trace; a
     * partly written target file is not removed here.
     */
    private fun copyFileFromAssets(context: Context, fileName: String, pathName: String): Boolean {
        try {
            val ins: InputStream? = context.assets?.open(fileName)
            copy(ins, File(pathName))
            return true
        } catch (e: Exception) {
            VLog2.error(TAG, VLog2.getStackTraceString(e))
            return false
        }
    }

    /**
     * A cached pair wins over the asset scan. Otherwise device ABIs are tried in their preference
     * order. For example, with [arm64-v8a, armeabi-v7a] and only abis/armeabi-v7a/a.so present,
     * the result is ("a.so", "abis/armeabi-v7a/a.so"). Only the first listed file of an ABI is
     * considered, and the result is saved only when one is found.
     */
    private fun getSoFileInfo(assets: AssetManager?): Pair<String, String>? {
        val cacheSoFileInfo = fetchSoFileInfo()
        if (cacheSoFileInfo != null) {
            return cacheSoFileInfo
        }
        val deviceABIs = getDeviceABIs()
        VLog2.debug(TAG, "deviceABIs" + deviceABIs)
        if (deviceABIs.isNullOrEmpty()) return null

        val map: Map<String, List<String>> = getSoMapFromAssets(assets)
        var soInfo: Pair<String, String>? = null
        for (abi in deviceABIs) {
            if (map.containsKey(abi)) {
                val patronSaintSoList = map.get(abi)
                val patronSaintSoFileName: String? = patronSaintSoList?.getOrNull(0)
                if (!patronSaintSoFileName.isNullOrEmpty()) {
                    val patronSaintSoFilePath: String =
                        "$ABIS${File.separator}$abi${File.separator}$patronSaintSoFileName"
                    VLog2.debug(TAG, "current abi: $abi")
                    soInfo = Pair(patronSaintSoFileName, patronSaintSoFilePath)
                    saveSoFileInfo(soInfo)
                    VLog2.debug(TAG, patronSaintSoFilePath)
                    break
                }
            }
        }
        return soInfo
    }

    /**
     * Maps each subdirectory name under abis to its non-empty entries, and leaves out directories
     * with no entries. On an exception, whatever was gathered so far is returned.
     */
    private fun getSoMapFromAssets(assets: AssetManager?): MutableMap<String, List<String>> {
        val map = mutableMapOf<String, List<String>>()
        try {
            val abis: Array<String>? = assets?.list(ABIS)
            if (abis == null) return map

            abis.forEach { abi ->
                if (abi.isNullOrEmpty()) return@forEach

                val abiList = assets?.list("${ABIS}${File.separator}$abi")
                val soList: List<String>? =
                    abiList?.filter { soFile -> !soFile.isNullOrEmpty() }
                if (soList.isNullOrEmpty()) return@forEach
                map[abi] = soList
            }
        } catch (e: Exception) {
            VLog2.error(TAG, VLog2.getStackTraceString(e))
        }
        return map
    }

    /**
     * ROM版本
     */
    private fun getSystemVersion(): String? {
        // Three system properties are tried in order, and the first non-empty value wins; if all
        // are empty the result is "unknown".
        var version: String?
        version =
            SystemUtils.getSystemProperties("persist.vivo.build.version", "")
        if ("" == version) {
            version =
                SystemUtils.getSystemProperties("ro.vivo.product.version", "")
        }
        if ("" == version) {
            version =
                SystemUtils.getSystemProperties("ro.build.version.bbk", "")
        }
        return if ("" == version) "unknown" else version
    }
    /**
     * From API 21 on this uses SUPPORTED_ABIS in device preference order. Older devices give
     * CPU_ABI, then CPU_ABI2 if it is set. Null or empty entries are dropped.
     */
    private fun getDeviceABIs(): List<String?>? {
        val supportedAbis: Array<out String?>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Build.SUPPORTED_ABIS
        } else {
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                arrayOf<String?>(Build.CPU_ABI, Build.CPU_ABI2)
            } else {
                arrayOf<String?>(Build.CPU_ABI)
            }
        }
        return supportedAbis?.filter { !it.isNullOrEmpty() }
    }

    /**
     * The URL carries failType plus the common params and is encoded by SecurityCipherManager
     * before it is sent from a separate ThreadPool task. The parsed response is only logged, so it
     * never changes the load outcome.
     */
    private fun reportSoError(context: Context) {
        val params = HashMap<String, String>()
        params[PARAM_FAIL_TYPE] = FAIL_TYPE_SO_PERMISSION
        val requestParams = WebRequestHelper.addCommonParams(params)
        val url = WebRequestHelper.buildUrl(context, ServerConfig.reportUrl, requestParams)
        val encryptUrl = SecurityCipherManager.encodeUrl(url)
        ThreadPool.execute(Runnable {
            try {
                val realUrl = URL(encryptUrl)
                val httpURLConnection = realUrl.openConnection() as HttpURLConnection
                httpURLConnection.requestMethod = "GET"
                httpURLConnection.connectTimeout = 10000
                httpURLConnection.readTimeout = 5000
                httpURLConnection.connect()
                val responseCode = httpURLConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = httpURLConnection.inputStream
                    val result = WebRequestHelper.readStream(inputStream)
                    // The body is decoded before it is parsed as JSON into ReportResult.
                    val jsonObject = SecurityCipherManager.decodeString(result).toString()
                    val reportResult: ReportResult? = GsonUtils.fromJson(
                        jsonObject,
                        ReportResult::class.java
                    )
                    VLog2.debug(TAG, "jsonObject: $reportResult")
                } else {
                    VLog2.error(TAG, "reportSoError error, responseCode: $responseCode")
                }
            } catch (e: Exception) {
                // Failures are only printed, and the report is not retried.
                e.printStackTrace()
            }
        })
    }

    /**
     * A null MMKV instance or a missing value on either key gives null, which makes getSoFileInfo
     * scan the assets again.
     */
    private fun fetchSoFileInfo(): Pair<String, String>? {
        val mmkv = MMKV.defaultMMKV()
        val fileName = mmkv?.getString(SO_FILE_NAME_KEY, null)
        val mmkv1 = MMKV.defaultMMKV()
        val path = mmkv1?.getString(SO_FILE_PATH_KEY, null)
        var info: Pair<String, String>? = null
        if (!fileName.isNullOrEmpty() && !path.isNullOrEmpty()) {
             info = Pair(fileName, path)
        }
        return info
    }

    /**
     * Writes both keys one after the other; a null pair writes nothing.
     */
    private fun saveSoFileInfo(soInfo: Pair<String, String>?) {
        if (soInfo == null) return
        MMKV.defaultMMKV()?.putString(SO_FILE_NAME_KEY, soInfo.first)
        MMKV.defaultMMKV()?.putString(SO_FILE_PATH_KEY, soInfo.second)
    }

}
