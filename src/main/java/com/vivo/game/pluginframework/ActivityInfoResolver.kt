package com.vivo.game.pluginframework

import android.content.Context
import android.net.Uri
import android.os.RemoteException
import com.vivo.casualgamecenter.core.base.BaseApplication
import com.vivo.game.apf.sdk.InstallResultReceiver
import com.vivo.game.plugin.IAppManager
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
        flowMode = 1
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

    fun add(callback: EventCallback) {
        eventCallbacks.add(callback)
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
    }

    private val reporter = Reporter()

    fun getReporter(): Reporter = reporter

    /** An upgrade of the running game failed: its install state goes back to 0. */
    fun onUpdateFailed() {
        setInstallState(PackageTracker.get().currentPackage, 0)
    }
}
