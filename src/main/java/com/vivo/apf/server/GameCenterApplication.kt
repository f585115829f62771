/*
 * Connects a plugin framework to the application process and splits the work by `processType`.
 * `attachBaseContext` sets up `ActivityInfoResolver` with `backHomeCallback` and applies the
 * stored recovery-mode config. In process type 1 it also hands `crashCallback` to `jw1`.
 * `onCreate` builds the route table and the plugin SDK, and in process type 2 it also registers
 * the task receiver, starts the so-load pre-check and fetches the global config in the background.
 * Crash reports flow from `crashCallback` as a broadcast to `clientTaskBroadcastReceiver`, and a
 * fetched config is saved to multi-process preferences that the `set*Config` methods read back at
 * startup.
 */
package com.vivo.apf.server

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.vivo.apf.server.plugin.BackHomeActivity
import com.vivo.apf.server.plugin.upgrade.DialogActivity
import com.vivo.casualgamecenter.core.base.BaseApplication
import com.vivo.casualgamecenter.core.bean.GlobalConfigBean
import com.vivo.game.pluginframework.ActivityInfoResolver
import com.vivo.game.pluginframework.ApkInstaller
import com.vivo.game.pluginframework.AppGlobals
import com.vivo.game.pluginframework.BasePreferencesManager
import com.vivo.game.pluginframework.BroadcastConfig
import com.vivo.game.pluginframework.ContextInitializer
import com.vivo.game.pluginframework.EngineSettings
import com.vivo.game.pluginframework.EventReporter
import com.vivo.game.pluginframework.ExceptionFormatter
import com.vivo.game.pluginframework.GameActivityInterceptor
import com.vivo.game.pluginframework.GameSoLoadPreChecker
import com.vivo.game.pluginframework.LoadBlacklist
import com.vivo.game.pluginframework.PackageTracker
import com.vivo.game.pluginframework.PluginLoadCallback
import com.vivo.game.pluginframework.PluginState
import com.vivo.game.pluginframework.PluginStatReporter
import com.vivo.game.pluginframework.PreferenceWriter
import com.vivo.game.pluginframework.ProcessConfig
import com.vivo.game.pluginframework.RecoveryModeManager
import com.vivo.game.pluginframework.RouteConfig
import com.vivo.game.pluginframework.RouteTable
import com.vivo.game.pluginframework.SecurityCipherManager
import com.vivo.game.pluginframework.ServerConfig
import com.vivo.game.pluginframework.StatisticsSender
import com.vivo.game.pluginframework.ThreadPool
import com.vivo.game.pluginframework.UiThreadUtils
import com.vivo.game.pluginframework.VLog2
import com.vivo.game.pluginframework.WebRequestHelper
import com.vivo.game.pluginframework.cw1
import com.vivo.game.pluginframework.jw1
import com.vivo.ic.SystemUtils
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Subclasses supply only `getApplicationId`; everything else is wired through the fixed callbacks
 * and startup hooks below.
 */
abstract class GameCenterApplication : BaseApplication(), ContextInitializer {

    companion object {
        const val TAG2 = "GameCenterApplication"
    }

    /**
     * Passed to `ActivityInfoResolver.setup` in `initialize`. Apart from the methods with logic,
     * it answers fixed values: no intent interception, request code 0, debug off, no plugin
     * restart, and always allowed.
     */
    private val backHomeCallback = object : EngineSettings {
        override fun recordPackage(
            packageName: String?,
            whetherLaunch: Boolean
        ) {
            // Only the package name is stored; `whetherLaunch` is ignored.
            PreferenceWriter.write(packageName)
        }

        override fun buildBackHomeIntent(baseIntent: Intent?): Intent? {
            // `FLAG_ACTIVITY_NEW_TASK` is needed because this intent is started from the
            // application context rather than an activity. A null `baseIntent`, or one without
            // extras, gives an intent with no extras.
            val backHomeIntent = Intent(this@GameCenterApplication, BackHomeActivity::class.java)
            backHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            baseIntent?.extras?.let {
                backHomeIntent.putExtras(it)
            }
            return backHomeIntent
        }

        override fun getAppId(): String {
            return (this@GameCenterApplication).getApplicationId()
        }

        override fun isGameModeEnabled(): Boolean {
            return BasePreferencesManager.isGameMode();
        }

        override fun isBootFromMediaProvider(
            callingPackage: String?,
            requestCode: Int,
            action: String?
        ): Boolean {
            // True only for the boot-completed action from the media provider package;
            // `requestCode` is not consulted.
            return Intent.ACTION_BOOT_COMPLETED == action
                    && "com.android.providers.media" == callingPackage
        }

        override fun shouldInterceptIntent(
            intent: Intent?,
            callingPackage: String?,
            requestCode: Int
        ): Boolean {
            return false
        }

        override fun getRequestCode(className: String?): Int {
            return 0
        }

        override fun isDebugMode(): Boolean {
            return false
        }

        override fun isPluginRestartRequired(): Boolean {
            return false
        }

        override fun isAllowed(): Boolean {
            return true
        }
    }

    private val clientTaskBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Dispatches on the `task` extra; a null intent or any other `task` value does
            // nothing. For "install" it opens `DialogActivity` with all the incoming extras. It
            // then resets the install state to 0 only when a `pkgName` extra is present.
            if ("install" == intent?.getStringExtra("task")) {
                val bIntent = Intent(this@GameCenterApplication, DialogActivity::class.java)
                bIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.extras?.let {
                    bIntent.putExtras(it)
                }
                startActivity(bIntent)
                if (intent.extras?.getString("pkgName") != null) {
                    ActivityInfoResolver.getInstance()
                        .setInstallState(intent.extras?.getString("pkgName"), 0);
                }
            } else if ("data_report" == intent?.getStringExtra("task")) {
                // The report is built on the UI thread. Each bundle key is read with `getString`,
                // so any non-string value arrives as null. The "openid" entry is set last and
                // overrides any key of that name from the bundle. Nothing is sent when `eventId`
                // is null or empty, or when `params` is missing.
                UiThreadUtils.post(object : Runnable {
                    override fun run() {
                        intent?.let { reportIntent ->
                            val eventId = reportIntent.getStringExtra("eventId")
                            val params = reportIntent.getBundleExtra("params")
                            if (!eventId.isNullOrEmpty() && params != null) {
                                val parameters = HashMap<String, String?>()
                                params.keySet().forEach {
                                    parameters[it] = params.getString(it)
                                }
                                parameters["openid"] = PluginStatReporter.openId
                                StatisticsSender.send(eventId, parameters);
                            }
                        }
                    }
                })
            } else if ("com.vivo.apf.sdk.action.GAME_LAUNCH_FAILED" == intent?.getStringExtra("task")) {
                // This branch receives the broadcast sent by `crashCallback`, which may come from
                // another process.
                val pkgName = intent?.getStringExtra("pkgName")
                val logPath = intent?.getStringExtra("log_path")
                // Only a log in the crash log folder is reported and deleted.
                if (logPath != null && isCrashLogPath(logPath)) {
                    UiThreadUtils.post(object : Runnable {
                        override fun run() {
                            // The file is read with a limit of 500 passed to `readContent`,
                            // logged, reported against `pkgName`, and then deleted. A `pkgName` of
                            // null is passed through unchanged.
                            val content = ExceptionFormatter.readContent(logPath, 500)
                            VLog2.error(TAG2, "apfCrash5 clientTaskBroadcastReceiver" + " " + content)
                            PluginStatReporter.reportCrash(pkgName, content)
                            File(logPath).delete()
                        }
                    })
                }
            }
        }
    }

    /**
     * Given to `jw1` in `attachBaseContext` for three builder slots. It forwards the crash log
     * path and the package from `PackageTracker` to `clientTaskBroadcastReceiver` by broadcast.
     * The `content` argument is not forwarded; the receiver rereads the file instead.
     */
    private val crashCallback = object: cw1 {
        override fun O000000o(logPath: String?, content: String?) {
            VLog2.error(TAG2, "apfCrash1" + " " + "crashCallback logPath: " + logPath)
            val clientBroadcastIntent = Intent("com.vivo.apf.client.BROADCAST")
            clientBroadcastIntent.putExtra("task", "com.vivo.apf.sdk.action.GAME_LAUNCH_FAILED")
            val gm = PackageTracker.get()
            clientBroadcastIntent.putExtra("pkgName", gm.currentPackage)
            clientBroadcastIntent.putExtra("log_path", logPath)
            sendBroadcast(clientBroadcastIntent)
        }
    }

    /**
     * Both paths are canonicalised, so `..` segments and symlinks are resolved before the prefix
     * test. The separator suffix stops sibling folders from matching. For example, with a
     * directory of /x/logs, /x/logs/../a is rejected and /x/logsOld/a fails the "/x/logs/" prefix.
     * The directory itself is rejected too. Any exception gives false, so the file is neither
     * reported nor deleted.
     */
    private fun isCrashLogPath(logPath: String): Boolean {
        return try {
            val dir = AppGlobals.getExternalStorageDirectory(0).canonicalPath
            File(logPath).canonicalPath.startsWith(dir + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Expects a JSON object of string pairs. When parsing throws, `applyRecoveryMode` is skipped
     * and the error is only logged at debug level.
     */
    private fun setCodeRecoverModeConfig(codeRecoverModeConfig: String?) {
        try {
            val codeRecoverMode =
                gson.fromJson<HashMap<String, String>>(codeRecoverModeConfig, object : TypeToken<HashMap<String, String>>() {}.type)
            RecoveryModeManager.applyRecoveryMode(codeRecoverMode, 1L)
        } catch (e: Exception) {
            VLog2.debug("GameCenterApplication", e.toString())
        }
    }

    /**
     * Expects a JSON array of `SoLoadConfigBean`; `LoadBlacklist` is updated only when parsing
     * does not throw.
     */
    private fun setSoLoadConfig(soLoadConfig: String?) {
        try {
            val list = gson.fromJson<List<SoLoadConfigBean>>(soLoadConfig, object : TypeToken<List<SoLoadConfigBean>>() {}.type)
            LoadBlacklist.update(list)
        } catch (e: Exception) {
            VLog2.debug("GameCenterApplication", e.toString())
        }
    }

    /**
     * The stored so-load, recovery-mode and process flags are applied before the load callback is
     * registered. The callback then adds collaborators per stage, and each of its three stages
     * adds its own new `EventReporter`.
     */
    private fun initApfPluginSDK() {
        val resolver = ActivityInfoResolver.getInstance()
        setSoLoadConfig(BasePreferencesManager.getGlobalConfigMultiProcess().getSoLoadConfigListV2())
        setCodeRecoverModeConfig(BasePreferencesManager.getGlobalConfigMultiProcess().getRecoveryMode())
        setApfGlobalConfig()
        resolver.add(object : PluginLoadCallback {
            override fun onReady() {
                PluginState.setReady(true)
                resolver.add(EventReporter())
            }

            override fun onInstall() {
                resolver.add(ApkInstaller(this@GameCenterApplication))
                resolver.add(EventReporter())
                resolver.add(GameActivityInterceptor())
            }

            override fun onPreload() {
                // Five package names are added in a fixed order before the stage's reporter.
                resolver.add("com.vivo.sdkplugin")
                resolver.add("com.vivo.browser")
                resolver.add("com.evmerel.appstore")
                resolver.add("com.vivo.game")
                resolver.add("com.evmerel.account")
                resolver.add(EventReporter())
            }
        })
    }

    /**
     * getGlobalConfig
     */
    private fun getGlobalConfig() {
        // Common parameters are added and the URL is built and encoded on the calling thread. The
        // connection itself runs on `ThreadPool`, since Android forbids network I/O on the main
        // thread.
        var params = HashMap<String, String>()
        params = WebRequestHelper.addCommonParams(params)
        var url = WebRequestHelper.buildUrl(this, ServerConfig.getGlobalConfigUrl(), params)
        url = SecurityCipherManager.encodeUrl(url)
        ThreadPool.execute(object : Runnable {
            override fun run() {
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    // Connect may take up to 10 s and each read up to 5 s; a timeout throws and
                    // lands in the catch below.
                    connection.connectTimeout = 10000
                    connection.readTimeout = 5000
                    connection.connect()
                    val responseCode = connection.responseCode
                    // Only HTTP 200 is parsed. The body is decoded, its "data" field is converted
                    // to `GlobalConfigBean` and saved for all processes. Any other code is only
                    // logged.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        val inputStream = connection.inputStream
                        var responseData = WebRequestHelper.readStream(inputStream)
                        responseData = SecurityCipherManager.decodeString(responseData).toString()
                        val jsonData = JSONObject(responseData)
                        val globalConfigBean = gson.fromJson<GlobalConfigBean>(jsonData.optString("data"), object : TypeToken<GlobalConfigBean>() {}.type)
                        BasePreferencesManager.saveGlobalConfigMultiProcess(globalConfigBean)
                        VLog2.debug("GameCenterApplication", "globalConfigBean: $globalConfigBean")
                    } else {
                        VLog2.error(
                            "GameCenterApplication", "getGlobalConfig error, responseCode: $responseCode"
                        )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun initRouter() {
        // Registers `RouteConfig` and builds the table; `onCreate` runs this in every process
        // type.
        RouteTable.getInstance().register(RouteConfig()).build()
    }

    private fun registerTaskReceiver() {
        // One receiver object listens on two actions: the framework's configured action and the
        // client broadcast that `crashCallback` sends.
        registerAppReceiver(clientTaskBroadcastReceiver, IntentFilter(BroadcastConfig.getAction()))
        registerAppReceiver(clientTaskBroadcastReceiver, IntentFilter("com.vivo.apf.client.BROADCAST"))
    }

    private fun registerAppReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        // On API 33 and above, context-registered receivers take an export flag.
        // `RECEIVER_NOT_EXPORTED` limits senders to this app, including its other processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    private fun setApfGlobalConfig() {
        // The two plain flags are set directly. Each JSON package set is parsed in its own try, so
        // one malformed value does not stop the others. A null or empty string skips its setter
        // and leaves that `ProcessConfig` setting as it was.
        ProcessConfig.setInterceptDeviceIdMethod(BasePreferencesManager.getGlobalConfigMultiProcess().getInterceptDeviceIdMethod())
        try {
            if (!TextUtils.isEmpty(BasePreferencesManager.getGlobalConfigMultiProcess().getPermitDeviceIdMethodPackage())) {
                val packages = gson.fromJson<Set<String>>(BasePreferencesManager.getGlobalConfigMultiProcess().getPermitDeviceIdMethodPackage(), object : TypeToken<Set<String>>() {}.type)
                ProcessConfig.setPermitDeviceIdPackages(packages)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ProcessConfig.setUseNewCopyFileMethod(BasePreferencesManager.getGlobalConfigMultiProcess().getUseNewCopyFileMethod())
        try {
            if (!TextUtils.isEmpty(BasePreferencesManager.getGlobalConfigMultiProcess().getNeedRestartPackageList())) {
                val packages = gson.fromJson<Set<String>>(BasePreferencesManager.getGlobalConfigMultiProcess().getNeedRestartPackageList(), object : TypeToken<Set<String>>() {}.type)
                ProcessConfig.setNeedRestartPackages(packages)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (!TextUtils.isEmpty(BasePreferencesManager.getGlobalConfigMultiProcess().getGotoBackHomePackages())) {
                val packages = gson.fromJson<Set<String>>(BasePreferencesManager.getGlobalConfigMultiProcess().getGotoBackHomePackages(), object : TypeToken<Set<String>>() {}.type)
                ProcessConfig.setGotoBackHomePackages(packages)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Logging is enabled only when the system property equals "yes"; an unset property falls
        // back to "no".
        ExceptionFormatter.logEnabled = SystemUtils.getSystemProperties("persist.sys.log.ctrl", "no") == "yes"
        // `initialize` runs first, so the resolver is set up with this context before its recovery
        // config is read on the next line.
        initialize(base)
        setCodeRecoverModeConfig(ActivityInfoResolver.getInstance().getCodeRecoverModeConfig())
        VLog2.info("GameCenterApplication", "apf_openApfFlow_1 attachBaseContext0" + " "  +
                ActivityInfoResolver.getInstance().flowMode + " " + processType + " packageName=" + packageName)
        // Only process type 1 configures `jw1`. Its directory is the same external storage path
        // that `isCrashLogPath` later checks against.
        if (processType == 1) {
            val builder = jw1.b()
            jw1.O000000o(this, builder.O00000Oo(AppGlobals.getExternalStorageDirectory(0).getAbsolutePath())
                .O00000oo(20).O00000o0(crashCallback).O00000o(crashCallback).O000000o(crashCallback))
        }
    }

    /**
     * Used both by `backHomeCallback.getAppId` and by `ActivityInfoResolver.setup`.
     */
    abstract fun getApplicationId(): String

    override fun onCreate() {
        super.onCreate()
        // The receiver is registered before the plugin SDK init. The so-load pre-check and the
        // global config fetch also run only in process type 2.
        if (processType == 2) {
            registerTaskReceiver()
        }
        initRouter()
        initApfPluginSDK()
        if (processType == 2) {
            GameSoLoadPreChecker.start(this)
            getGlobalConfig()
        }
    }

    /**
     * Any `Throwable` thrown by `setup` is caught and dropped, so `attachBaseContext` continues
     * with the rest of its steps.
     */
    override fun initialize(base: Context) {
        try {
            ActivityInfoResolver.getInstance().setup(base, backHomeCallback, getApplicationId())
        }catch (e: Throwable) {

        }
    }
}
