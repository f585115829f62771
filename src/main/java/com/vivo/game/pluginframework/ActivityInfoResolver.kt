package com.vivo.game.pluginframework

import android.content.Context
import android.net.Uri
import android.os.RemoteException
import com.vivo.casualgamecenter.core.base.BaseApplication
import com.vivo.game.apf.sdk.InstallResultReceiver
import com.vivo.game.apf.framework.ams.ApfActivityManagerService
import com.vivo.game.plugin.AppManagerImpl
import com.vivo.game.plugin.IAppManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The engine's facade: the host sets it up at start and hands it its callbacks, listeners and
 * interceptors.
 */
class ActivityInfoResolver private constructor() {

    companion object {
        private val instance = ActivityInfoResolver()

        @JvmStatic
        fun getInstance(): ActivityInfoResolver = instance

        /** Resolves an intent to one of the user's games' activities. */
        @JvmStatic
        fun getResolver(): AppHolder = AppHolder.instance

        /** What a game's stub activity is started with: the game's intent and user. */
        const val EXTRA_TARGET_INTENT = "apf_|_intent_"
        const val EXTRA_USER_ID = "apf_|_user_id_"
        const val DEFAULT_FLOAT_BALL_TYPE = "minGame"

        /** The stub activity of a game's process slot n is this prefix with n (see StubNames). */
        const val STUB_ACTIVITY_PREFIX = "com.vivo.game.apf.client.stub.NAPF_A"

        /** Launch failures; 1, 3 and 5 stand for failures that need the engine upgraded. */
        const val LAUNCH_ERROR_NOT_INSTALLED = 2
        const val LAUNCH_ERROR_NO_LAUNCHER = 4
    }

    /** Told the outcome of an install. */
    fun interface InstallCallback {
        fun onInstallResult(result: InstallResult?)
    }

    @JvmField
    var mContext: Context? = null

    var settings: EngineSettings? = null
        private set

    var appId: String? = null
        private set

    /** The start flow's mode: 1 once the engine is set up. */
    var flowMode = 0
        private set

    val loadCallbacks = CopyOnWriteArrayList<PluginLoadCallback>()
    val eventCallbacks = CopyOnWriteArrayList<EventCallback>()
    val pathListeners = CopyOnWriteArrayList<PathListener>()
    val interceptors = CopyOnWriteArrayList<ActivityInterceptor>()
    val preloadPackages = CopyOnWriteArrayList<String>()
    private val installStates = ConcurrentHashMap<String, Int>()

    /** True in a game's process. */
    val isIsInPlugin: Boolean
        get() = BaseApplication.instance?.processType == 1

    fun setup(context: Context, settings: EngineSettings, appId: String) {
        mContext = context
        this.settings = settings
        this.appId = appId
        MmkvHelper.initMmkv(appId)
        if (isIsInPlugin) {
            PackageTracker.get().appContext = context
        }
        if (BaseApplication.instance?.processType == 2) {
            startEngine(context)
        }
        flowMode = 1
    }

    private var engine: AppManagerImpl? = null

    val isEngineStarted: Boolean
        get() = engine != null

    /** In the main process: the engine's storage, its app manager as the "app" service, its packages. */
    private fun startEngine(context: Context) {
        ApfEnvironment.init(File(context.filesDir, "apf").path, context.applicationInfo)
        AppManagerImpl.systemReady()
        val manager = AppManagerImpl.get()
        engine = manager
        ServiceRegistry.addService("app", manager)
        ServiceRegistry.addService("activity", ApfActivityManagerService.instance)
        ApfActivityManagerService.start()
        manager.scanApps()
    }

    /**
     * Runs the callback's stages at once: preload, then install in a game's process, then ready.
     */
    fun add(callback: PluginLoadCallback) {
        loadCallbacks.add(callback)
        callback.onPreload()
        if (isIsInPlugin) {
            callback.onInstall()
        }
        callback.onReady()
    }

    /** The engine keeps one callback of a kind, so each event is reported once. */
    fun add(callback: EventCallback) {
        if (eventCallbacks.none { it.javaClass == callback.javaClass }) {
            eventCallbacks.add(callback)
        }
    }

    fun add(listener: PathListener) {
        pathListeners.add(listener)
    }

    fun add(interceptor: ActivityInterceptor) {
        interceptors.add(interceptor)
    }

    /** A package the engine keeps loaded ahead of a game's start. */
    fun add(packageName: String) {
        if (!preloadPackages.contains(packageName)) {
            preloadPackages.add(packageName)
        }
    }

    fun setInstallState(pkgName: String?, state: Int) {
        if (pkgName != null) {
            installStates[pkgName] = state
        }
    }

    /** Forgets what the engine keeps of the package for the user, so it starts afresh. */
    fun clearPackage(pkgName: String?, userId: Int) {
        if (pkgName != null) {
            installStates.remove(pkgName)
        }
    }

    fun getInstallState(pkgName: String?): Int = installStates[pkgName] ?: 0

    /** Indexes the installed games' activities again. */
    fun refreshActivityInfo() {
        val packages = synchronized(com.vivo.game.plugin.PackageRegistry::class.java) {
            com.vivo.game.plugin.PackageRegistry.packages.values.toList()
        }
        packages.forEach { PackageManager2.get().analyzePackageLocked(it) }
    }

    fun getPackageManager(): android.content.pm.PackageManager? = mContext?.packageManager

    /** The host's context: the one set up here, else the application's. */
    val context: Context?
        get() = mContext ?: BaseApplication.appContext

    fun getHostPackageName(): String? = context?.packageName

    fun getSdkVersion(): Int = android.os.Build.VERSION.SDK_INT

    /** Process types as BaseApplication has them: 2 the main (index) process, 1 a game's process. */
    private fun processType(): Int? = BaseApplication.instance?.processType

    fun isIndexProcess(): Boolean = processType() == 2

    fun isGameProcess(): Boolean = processType() == 1

    fun isAppProcess(): Boolean = isGameProcess()

    /** The widget runs in a process of its own, named "<package>:widget". */
    fun isWidgetProcess(): Boolean =
        currentProcessName()?.endsWith(":widget") == true

    /** The running process's name; before API 28 as FileSizeFormatter reads it. */
    private fun currentProcessName(): String? =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) android.app.Application.getProcessName()
        else context?.let { FileSizeFormatter.getProcessName(it) }

    /** The engine's app manager, as the provider's service registry holds it. */
    private fun appManager(): IAppManager? =
        IAppManager.AppManagerStub.asInterface(ServiceRegistry.getService("app"))

    /** Installs the APK at the path; the callback hears the result. */
    fun install(path: String?, mode: UpgradeMode, callback: InstallCallback?) {
        runInstall(callback) { it.installPackage(path, mode, InstallResultReceiver(callback)) }
    }

    /** Installs the APK behind a content or file Uri under the given package name. */
    fun install(uri: Uri?, pkgName: String?, mode: UpgradeMode, callback: InstallCallback?) {
        runInstall(callback) { it.installPackageWithNoPermission(uri, pkgName, mode, InstallResultReceiver(callback)) }
    }

    private inline fun <T> call(default: T, block: (IAppManager) -> T): T = try {
        appManager()?.let(block) ?: default
    } catch (e: RemoteException) {
        default
    }

    fun uninstallPackage(pkgName: String?): Boolean = call(false) { it.uninstallPackage(pkgName) }

    fun uninstallPackageAsUser(pkgName: String?, userId: Int): Boolean =
        call(false) { it.uninstallPackageAsUser(pkgName, userId) }

    fun isAppInstalledAsUser(userId: Int, pkgName: String?): Boolean =
        call(false) { it.isAppInstalledAsUser(userId, pkgName) }

    fun getInstalledUsers(pkgName: String?): IntArray = call(IntArray(0)) { it.getPackageInstalledUsers(pkgName) }

    fun installPackageAsUser(userId: Int, pkgName: String?): Boolean =
        call(false) { it.installPackageAsUser(userId, pkgName) }

    /** Wipes the game's data for the user (-1: every user). */
    fun cleanAppData(pkgName: String?, userId: Int): Boolean = call(false) { it.cleanPackageData(pkgName, userId) }

    fun getInstalledApps(flags: Int): List<InstalledGame> = call(emptyList()) { it.getInstalledApps(flags) }

    fun getInstalledGame(pkgName: String?, flags: Int): InstalledGame? = call(null) { it.getInstalledApp(pkgName, flags) }

    /** The SDK level the stub components run games at: the host's target. */
    fun getTargetSdkVersion(): Int = mContext?.applicationInfo?.targetSdkVersion ?: 0

    fun isPackageLaunchable(pkgName: String?): Boolean =
        isAppInstalled(pkgName) && PackageManager2.get().resolveLauncherActivity(pkgName) != null

    fun isAppLaunched(userId: Int, pkgName: String?): Boolean = call(false) { it.isPackageLaunched(userId, pkgName) }

    private var useTimeRecorder: UseTimeRecorder? = null

    fun initTimeRecorder() {
        if (useTimeRecorder == null) {
            useTimeRecorder = UseTimeRecorder()
        }
    }

    /** Null until initTimeRecorder. */
    fun getUseTimeRecorder(): UseTimeRecorder? = useTimeRecorder

    fun launchApp(pkgName: String, timeout: Long, callback: LaunchCallback?) {
        launchApp(pkgName, timeout, DEFAULT_FLOAT_BALL_TYPE, callback)
    }

    /**
     * Starts the game through the activity manager's launch (ApfActivityManager.launchPackage) and
     * answers the callback: a launch it began is a success.
     */
    fun launchApp(pkgName: String, timeout: Long, floatBallType: String?, callback: LaunchCallback?) {
        val userId = ApfUserHandle.currentUserId()
        if (!isAppInstalledAsUser(userId, pkgName)) {
            callback?.onLaunchFailed(pkgName, LAUNCH_ERROR_NOT_INSTALLED, "$pkgName is not installed")
            return
        }
        val manager = ApfActivityManager.getInstance()
        // A stop (the loading screen left) holds for the launch it interrupted, not for later ones.
        manager.setStopped(false)
        if (!manager.launchPackage(userId, pkgName, true, floatBallType)) {
            callback?.onLaunchFailed(pkgName, LAUNCH_ERROR_NO_LAUNCHER, "$pkgName has no launcher activity")
            return
        }
        com.vivo.game.plugin.PackageRegistry.getPackageData(pkgName)?.getOrCreateUserState(userId)?.launched = true
        engine?.persistenceLayer?.flush()
        useTimeRecorder?.start(pkgName)
        callback?.onLaunchSuccess()
    }

    fun isAppRunning(pkgName: String?, userId: Int, isSystem: Boolean): Boolean =
        ApfActivityManagerService.get().isAppRunning(pkgName, userId)

    fun killAllApps() {
        ApfActivityManagerService.get().killAllApps()
        useTimeRecorder?.stopAll()
    }

    /** Whether the engine has the package installed. */
    fun isAppInstalled(pkgName: String?): Boolean = try {
        appManager()?.isAppInstalled(pkgName) == true
    } catch (e: RemoteException) {
        false
    }

    private fun runInstall(callback: InstallCallback?, call: (IAppManager) -> Unit) {
        val manager = appManager()
        if (manager == null) {
            callback?.onInstallResult(InstallResult.Failure("engine not started"))
            return
        }
        try {
            call(manager)
        } catch (e: RemoteException) {
            callback?.onInstallResult(InstallResult.Failure(e.toString()))
        }
    }

    /** The recovery-mode part of the stored global config. */
    fun getCodeRecoverModeConfig(): String? = BasePreferencesManager.getGlobalConfigMultiProcess().recoveryMode

    /** Hands an event to every event callback. */
    inner class Reporter {
        fun report(id: String, params: HashMap<String, String>) {
            eventCallbacks.forEach { it.onEvent(id, HashMap(params)) }
        }

        /** The same for values that may be null: an entry whose value is null is left out. */
        fun onEvent(id: String, params: Map<String, String?>) {
            report(id, HashMap<String, String>().apply { params.forEach { (key, value) -> if (value != null) put(key, value) } })
        }
    }

    private val reporter = Reporter()

    fun getReporter(): Reporter = reporter

    /** An upgrade of the running game failed: its install state goes back to 0. */
    fun onUpdateFailed() {
        setInstallState(PackageTracker.get().currentPackage, 0)
    }
}
