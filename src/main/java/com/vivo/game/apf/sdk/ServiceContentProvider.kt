/*
 * Starts a set of framework services once per process and shares them through a binder. Setup runs
 * from onCreate, or from the first call() if the flag is still false. It binds and unbinds process
 * modes, initializes the application context if the engine has not started, and registers services
 * in ServiceRegistry in a fixed order. It can then clear old tasks and processes and applies
 * settings. A client calls call("@") to get a ServiceFetcher binder that adds, reads and removes
 * entries in that same registry.
 */
package com.vivo.game.apf.sdk

import android.app.ActivityManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import com.vivo.game.pluginframework.ActivityManagerHooks
import com.vivo.game.plugin.ApfJobService
import com.vivo.game.plugin.AppManagerImpl as AppManagerService
import androidx.core.app.BundleCompat
import com.vivo.game.pluginframework.ContentService
import com.vivo.game.pluginframework.ContextInitializer
import com.vivo.game.pluginframework.NotificationService
import com.vivo.game.pluginframework.PluginPackageManagerService
import com.vivo.game.pluginframework.ProcessModeHelper
import com.vivo.game.pluginframework.ProcessWhitelist
import com.vivo.game.pluginframework.IServiceFetcher
import com.vivo.game.pluginframework.ServiceRegistry
import com.vivo.game.pluginframework.TaskWhitelist
import com.vivo.game.plugin.UserManagerService
import com.vivo.game.pluginframework.VirtualEngine
import com.vivo.game.pluginframework.VirtualStorageService
import com.vivo.game.pluginframework.VivoAccountManagerService
import com.vivo.game.apf.framework.ams.ApfActivityManagerService

class ServiceContentProvider : ContentProvider() {

    companion object {
        const val binderShopName = "binder_shop"

        /**
         * Lives in the companion, so it is shared by every instance in the process; only init sets
         * it, and only after all services are registered.
         */
        var initialized = false
            private set
    }

    /**
     * One fetcher per provider instance; call("@") hands out this same object each time.
     */
    private val mServiceFetcher = ServiceFetcher()

    /* 创建各种manager对象、service对象 */
    private fun init(): Boolean {
        // A second run returns false and changes nothing, so repeated onCreate or call() cannot
        // register services twice.
        if (initialized) {
            return false
        }
        val context = context
        // Mode binding runs only on API 26 and up, and only when the provider already has a
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.let {
                ProcessModeHelper.bindMode(it, ProcessModeHelper.daemonMode, "daemon")
                ProcessModeHelper.bindMode(it, ProcessModeHelper.systemMode, "system")
                ProcessModeHelper.bindMode(it, ProcessModeHelper.appMode, "app")
                ProcessModeHelper.bindMode(it, ProcessModeHelper.phoneMode, "phone")
                ProcessModeHelper.unbindMode(it, ProcessModeHelper.daemonTier, "daemon")
                ProcessModeHelper.unbindMode(it, ProcessModeHelper.systemTier, "system")
                ProcessModeHelper.unbindMode(it, ProcessModeHelper.defaultTier, "default")
                ProcessModeHelper.unbindMode(it, ProcessModeHelper.lightTier, "light")
            }
        }
        // If the application context is not a ContextInitializer, the safe cast yields null and
        // this step is skipped.
        if (!VirtualEngine.instance.isStartup) {
            (context?.applicationContext as? ContextInitializer)?.initialize(context)
        }
        prepareServices(context)
        // The flag is set only after prepareServices returns, so if registration throws, the next
        // call() tries setup again.
        initialized = true
        context?.run {
            // Each cleanup runs only when settings exist and its flag is exactly true; a null
            // settings object skips both.
            if (VirtualEngine.instance.settings?.isClearTasksEnabled == true) {
                clearOldTask(this)
            }
            if (VirtualEngine.instance.settings?.isClearProcessesEnabled == true) {
                clearOldProcess(this)
            }

        }
        // Settings are applied last, after any old tasks and processes have been cleared.
        VirtualEngine.instance.settings?.applySettings()
        return true
    }

    /**
     * Order matters: systemReady runs before get for the package and app managers, and the hooks
     * are registered only once both managers exist. The activity manager service starts only after
     * every entry is registered.
     */
    private fun prepareServices(context: Context?) {
        PluginPackageManagerService.systemReady()
        val pm = PluginPackageManagerService.get()
        addService("package", pm)
        addService(Context.ACTIVITY_SERVICE, ApfActivityManagerService.instance)

        val um: UserManagerService = UserManagerService.get()
        addService(Context.USER_SERVICE, um)
        AppManagerService.systemReady()
        val amService: AppManagerService = AppManagerService.get()
        addService("app", amService)
        ActivityManagerHooks.register(ApfActivityManagerService.instance, AppManagerService.get())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addService("job", ApfJobService.instance)
        }

        NotificationService.initialize(context)
        addService(Context.NOTIFICATION_SERVICE, NotificationService.instance)
        // The app scan runs after the app manager has been registered.
        AppManagerService.get().scanApps()
        VivoAccountManagerService.systemReady()
        ContentService.systemReady()
        addService(Context.ACCOUNT_SERVICE, VivoAccountManagerService.get())
        addService("content", ContentService.get())
        addService("apf", VirtualStorageService.instance)
        ApfActivityManagerService.start()
    }

    /**
     * Any method name triggers setup if it is still pending. Only "@" returns a Bundle; every
     * other name returns null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (!initialized) {
            init()
        }
        // Method "@" hands out the binder used to fetch registered services
        if ("@" == method) {
            // BundleCompat stores the binder under this key in a way that works across API levels.
            return Bundle().also { BundleCompat.putBinder(it, "apf_|_binder_", mServiceFetcher) }
        }
        return null
    }

    /**
     * The data methods do nothing: they return 0 or null, because the provider is used only
     * through call().
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * Returns true only for the instance that performed setup in this process.
     */
    override fun onCreate(): Boolean {
        return init()
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    /**
     * Entries go into the same registry that ServiceFetcher reads from.
     */
    private fun addService(name: String, service: IBinder) {
        ServiceRegistry.addService(name, service)
    }

    private fun clearOldProcess(context: Context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = am.runningAppProcesses
        for (info in runningProcesses) {
            // Only processes whose name gives a non-negative whitelist index are killed. A failed
            // kill is ignored, so the loop goes on to the next process.
            if (ProcessWhitelist.matchIndex(info.processName) >= 0) {
                try {
                    Process.killProcess(info.pid)
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Finishes this app's own tasks whose base activity class is on the TaskWhitelist. For
     * example, a task whose base component belongs to another package, or has no component, is
     * left alone.
     */
    private fun clearOldTask(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = am.appTasks ?: return

        for (task in tasks) {
            var info: ActivityManager.RecentTaskInfo? = null
            try {
                // If a task's info cannot be read, that task is skipped instead of ending the
                // loop.
                info = task.taskInfo
            } catch (e: Throwable) {
            }
            if (info == null) {
                continue
            }

            val intent = info.baseIntent ?: continue
            val component = intent.component ?: continue
            if (context.packageName == component.packageName) {
                if (!TaskWhitelist.isWhitelisted(component.className)) {
                    continue
                }
            } else {
                continue
            }
            try {
                // A failed removal is ignored so the remaining tasks are still processed.
                task.finishAndRemoveTask()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Gives other processes access to the registry. Each method forwards to ServiceRegistry, so a
     * service added remotely can be seen next to the ones prepareServices registered.
     */
    inner class ServiceFetcher : IServiceFetcher.Stub() {
        override fun addService(name: String, service: IBinder) {
            ServiceRegistry.addService(name, service)
        }

        override fun getService(name: String): IBinder? {
            return ServiceRegistry.getService(name)
        }

        override fun removeService(name: String) {
            ServiceRegistry.removeService(name)
        }
    }
}
