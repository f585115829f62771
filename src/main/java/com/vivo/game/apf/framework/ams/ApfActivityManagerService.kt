package com.vivo.game.apf.framework.ams

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import android.os.RemoteException
import android.os.SystemClock
import com.vivo.game.plugin.ClientContext
import com.vivo.game.plugin.PackageRegistry
import com.vivo.game.pluginframework.ActivityInfoResolver
import com.vivo.game.pluginframework.ApfActivityManager
import com.vivo.game.pluginframework.ApfUserHandle
import com.vivo.game.pluginframework.AppGlobals
import com.vivo.game.pluginframework.AppHolder
import com.vivo.game.pluginframework.BasePreferencesManager
import com.vivo.game.pluginframework.BadgeData
import com.vivo.game.pluginframework.IActivityService
import com.vivo.game.pluginframework.IntentWrapper
import com.vivo.game.pluginframework.PackageData
import com.vivo.game.pluginframework.ParceledListSlice
import com.vivo.game.pluginframework.PendingResult
import com.vivo.game.pluginframework.ProcessInfo
import com.vivo.game.pluginframework.RunningProcessData
import com.vivo.game.pluginframework.ServiceData
import com.vivo.game.pluginframework.ServiceRegistry
import com.vivo.game.pluginframework.TaskInfo

/**
 * The engine's activity manager, served as the "activity" binder service: which game runs for which
 * user in which stub process slot, the games' activities by token, their services, their intent
 * senders and the observers of their launches.
 */
class ApfActivityManagerService private constructor() : IActivityService.Stub() {

    /**
     * A game's process: its stub slot (the ":napf<slot>" process) and user, its pid once known, its
     * engine uid and the game's name for the process.
     */
    data class ProcessRecord(
        val pkgName: String, val userId: Int, val slot: Int, var pid: Int = 0,
        val uid: Int = 0, var processName: String = pkgName
    )

    /**
     * A game's activity the service started. [record] travels in the stub intent; the game's
     * process hands it back with the activity's token in onActivityCreated.
     */
    class ActivityRecord(val userId: Int, val info: ActivityInfo, val intent: Intent, val caller: IBinder?, val requestCode: Int) {
        val record: IBinder = Binder()
        var token: IBinder? = null
        var flags = 0
        var finishing = false
        val component get() = ComponentName(info.packageName, info.name)
    }

    /** A game's service for a user: how it was last started, its connections, its foreground state. */
    class ServiceRecord(val userId: Int, val component: ComponentName) {
        var startId = 0
        var started = false
        val connections = HashSet<IBinder>()
        var foreground = false
        var notification: String? = null
        val activeSince = SystemClock.elapsedRealtime()
    }

    companion object {
        const val SLOTS = 10

        /** The stub service of a game's process slot n is this prefix with n. */
        const val STUB_SERVICE_PREFIX = "com.vivo.game.apf.client.stub.NAPF_S"

        /** The stub activity's extra holding the service's record of the activity (a binder). */
        const val EXTRA_ACTIVITY_RECORD = "apf_|_activity_record_"

        /** Sent to the games of a user when their long-lived connections should be closed. */
        const val ACTION_CLOSE_LONG_SOCKET = "com.vivo.game.apf.action.CLOSE_LONG_SOCKET"

        /** The platform's UserHandle.PER_USER_RANGE: a uid is user * this + app id. */
        private const val PER_USER_RANGE = 100_000

        /** How often, in milliseconds, a provider that a starting process has yet to publish is looked up. */
        private const val PROVIDER_POLL_INTERVAL = 50L

        @JvmField
        val instance = ApfActivityManagerService()

        @JvmStatic
        fun get(): ApfActivityManagerService = instance

        @JvmStatic
        fun start() {
            instance.started = true
        }
    }

    @Volatile
    var started = false
        private set

    private val processes = ArrayList<ProcessRecord>()
    private val activities = ArrayList<ActivityRecord>()
    private val services = ArrayList<ServiceRecord>()
    private val intentSenders = HashMap<IBinder, IntentWrapper>()
    private val launchObservers = HashMap<String, IBinder>()
    private val mainObservers = ArrayList<IBinder>()
    private val unionHookCallbacks = ArrayList<IBinder>()
    private val inactiveApps = HashSet<Pair<String?, Int>>()
    private val badges = HashMap<Pair<String, Int>, Int>()

    private val context: Context?
        get() = ActivityInfoResolver.getInstance().mContext ?: AppGlobals.getApplication()

    /** The game's process for the user, starting a record in a free slot when it has none. */
    @Synchronized
    fun startProcess(pkgName: String, userId: Int): ProcessRecord? {
        findProcess(pkgName, userId)?.let { return it }
        val used = processes.map { it.slot }.toSet()
        val slot = (0 until SLOTS).firstOrNull { it !in used } ?: return null
        return ProcessRecord(pkgName, userId, slot, uid = uidOf(pkgName, userId)).also { processes.add(it) }
    }

    @Synchronized
    fun findProcess(pkgName: String?, userId: Int): ProcessRecord? =
        processes.firstOrNull { it.pkgName == pkgName && (userId == -1 || it.userId == userId) }

    fun isAppRunning(pkgName: String?, userId: Int): Boolean = findProcess(pkgName, userId) != null

    /** userId -1 stops the game for every user. */
    @Synchronized
    override fun killAppByPkg(pkgName: String?, userId: Int) {
        killWhere { it.pkgName == pkgName && (userId == -1 || it.userId == userId) }
    }

    @Synchronized
    override fun killAllApps() {
        killWhere { true }
    }

    /** Kills the matching processes and forgets them with their activities and services. */
    private fun killWhere(match: (ProcessRecord) -> Boolean) {
        refreshPids()
        val killed = processes.filter(match)
        killed.forEach(::kill)
        processes.removeAll(killed)
        killed.forEach { p ->
            activities.removeAll { it.userId == p.userId && it.info.packageName == p.pkgName }
            services.removeAll { it.userId == p.userId && it.component.packageName == p.pkgName }
        }
    }

    private fun kill(record: ProcessRecord) {
        if (record.pid > 0) {
            Process.killProcess(record.pid)
        }
    }

    /** Sends a broadcast to the games of the user; the user rides along as an extra. */
    fun sendBroadcastAsUser(intent: Intent, handle: ApfUserHandle?) {
        intent.putExtra(ActivityInfoResolver.EXTRA_USER_ID, handle?.identifier ?: 0)
        ClientContext.get().getContext()?.sendBroadcast(intent)
    }

    // ---- Records ----

    /** The game's uid for the user: its app id from the install record, else the host's (games run under it). */
    private fun uidOf(pkgName: String, userId: Int): Int {
        val data = PackageRegistry.getPackageData(pkgName)
        val appId = data?.appId?.takeIf { it > 0 } ?: data?.uid?.rem(PER_USER_RANGE)?.takeIf { it > 0 }
            ?: (Process.myUid() % PER_USER_RANGE)
        return maxOf(userId, 0) * PER_USER_RANGE + appId
    }

    /** Callers pass a user id or an engine uid: a value under FIRST_APPLICATION_UID is a user id. */
    private fun userOf(uidOrUser: Int): Int =
        if (uidOrUser < Process.FIRST_APPLICATION_UID) uidOrUser else uidOrUser / PER_USER_RANGE

    private val stubProcessPrefix: String
        get() = "${context?.packageName}:napf"

    private fun stubProcessName(slot: Int): String = stubProcessPrefix + slot

    /** The slot of a stub process name ("<host>:napf<n>"), null for any other name. */
    private fun slotOf(processName: String?): Int? {
        if (processName?.startsWith(stubProcessPrefix) != true) return null
        return processName.substring(stubProcessPrefix.length).toIntOrNull()?.takeIf { it in 0 until SLOTS }
    }

    /** Fills in pids not yet known from the system's list of this app's running processes. */
    private fun refreshPids() {
        if (processes.none { it.pid <= 0 }) return
        val manager = context?.getSystemService(ActivityManager::class.java) ?: return
        val running = manager.runningAppProcesses.orEmpty().associate { it.processName to it.pid }
        processes.filter { it.pid <= 0 }.forEach { p -> running[stubProcessName(p.slot)]?.let { p.pid = it } }
    }

    private fun processByPid(pid: Int): ProcessRecord? {
        refreshPids()
        return processes.firstOrNull { pid > 0 && it.pid == pid }
    }

    /** The binder caller's pid when it is another process. */
    private fun remoteCallerPid(): Int? = Binder.getCallingPid().takeIf { it != Process.myPid() }

    private fun activity(userId: Int, token: IBinder?): ActivityRecord? =
        activities.firstOrNull { token != null && it.token == token && it.userId == userId }

    private fun service(userId: Int, component: ComponentName?): ServiceRecord? =
        services.firstOrNull { it.userId == userId && it.component == component }

    private fun serviceOrNew(userId: Int, component: ComponentName): ServiceRecord =
        service(userId, component) ?: ServiceRecord(userId, component).also { services.add(it) }

    /** Forgets a service that is neither started nor bound. */
    private fun dropIfIdle(record: ServiceRecord) {
        if (!record.started && record.connections.isEmpty()) services.remove(record)
    }

    private fun installedGames(userId: Int) =
        synchronized(PackageRegistry::class.java) { PackageRegistry.packages.values.toList() }
            .filter { (it.extras as? PackageData)?.isInstalled(userId) == true }

    /** The user's game service the intent names or whose filter matches it. */
    private fun resolveService(intent: Intent, userId: Int): ServiceInfo? {
        val pkgName = intent.component?.packageName ?: intent.`package`
        return installedGames(userId).filter { pkgName == null || it.packageName == pkgName }
            .flatMap { it.services.orEmpty() }
            .firstOrNull { s ->
                intent.component?.let { it.className == s.className } ?: s.intents.any {
                    it.filter.match(intent.action, intent.type, intent.scheme, intent.data, intent.categories, "") >= 0
                }
            }?.info
    }

    /** A stub component of the slot carrying the game's intent and user. */
    private fun stubIntent(context: Context, prefix: String, slot: Int, target: Intent, userId: Int): Intent =
        Intent().setClassName(context, prefix + slot)
            .putExtra(ActivityInfoResolver.EXTRA_TARGET_INTENT, target)
            .putExtra(ActivityInfoResolver.EXTRA_USER_ID, userId)

    /** The users with a running game. */
    @Synchronized
    private fun runningUsers(): List<Int> = processes.map { it.userId }.distinct()

    /** Keeps an observer binder until its process dies. */
    private fun keepAlive(list: MutableList<IBinder>, binder: IBinder?) {
        binder ?: return
        synchronized(this) { list.add(binder) }
        try {
            binder.linkToDeath({ synchronized(this) { list.remove(binder) } }, 0)
        } catch (e: RemoteException) {
            synchronized(this) { list.remove(binder) }
        }
    }

    // ---- Permissions, uids and processes ----

    /** A game holds what it requests and the host holds; any other caller is answered by the system. */
    @Synchronized
    override fun checkPermission(permission: String?, pid: Int, uid: Int): Int {
        val context = context
        if (permission == null || context == null) return PackageManager.PERMISSION_DENIED
        val record = processByPid(pid) ?: processes.firstOrNull { it.uid == uid }
            ?: return context.checkPermission(permission, pid, uid)
        val requested = PackageRegistry.getPackage(record.pkgName)?.requestedPermissions?.contains(permission) == true
        return if (requested) context.checkPermission(permission, Process.myPid(), Process.myUid())
        else PackageManager.PERMISSION_DENIED
    }

    @Synchronized
    override fun getCallingUidByPid(pid: Int): Int = processByPid(pid)?.uid ?: -1

    override fun getUidByPid(pid: Int): Int = if (pid == getSystemPid()) getSystemUid() else getCallingUidByPid(pid)

    override fun getSystemPid(): Int = Process.myPid()

    override fun getSystemUid(): Int = Process.myUid()

    @Synchronized
    override fun getProcessPkgList(pid: Int): List<String> = listOfNotNull(processByPid(pid)?.pkgName)

    @Synchronized
    override fun getInitialPackage(pid: Int): String? = processByPid(pid)?.pkgName

    @Synchronized
    override fun getAppProcessName(uid: Int): String? = processes.firstOrNull { it.uid == uid }?.processName

    @Synchronized
    override fun isAppProcess(processName: String?): Boolean =
        slotOf(processName) != null || processes.any { it.processName == processName }

    @Synchronized
    override fun isAppPid(pid: Int): Boolean = processByPid(pid) != null

    /** The records hold games' processes only, so isSystem does not change the answer. */
    override fun isAppRunning(packageName: String?, uid: Int, isSystem: Boolean): Boolean =
        isAppRunning(packageName, userOf(uid))

    /** Starts the game's process in its slot (through the slot's stub service); null when it is not installed. */
    @Synchronized
    override fun initProcess(packageName: String?, processName: String?, uid: Int, flags: Int): ProcessInfo? {
        val context = context ?: return null
        val userId = userOf(uid)
        if (PackageRegistry.getPackageData(packageName)?.isInstalled(userId) != true) return null
        val record = startProcess(packageName!!, userId) ?: return null
        processName?.let { record.processName = it }
        refreshPids()
        if (record.pid <= 0) {
            context.startService(stubIntent(context, STUB_SERVICE_PREFIX, record.slot, Intent().setPackage(packageName), userId))
        }
        return ProcessInfo(record.pid)
    }

    /** A game's process announces itself after a restart: its record takes the new pid. */
    @Synchronized
    override fun processRestarted(packageName: String?, processName: String?, pid: Int) {
        val record = processes.firstOrNull { it.pkgName == packageName && it.processName == processName }
            ?: startProcess(packageName ?: return, ApfUserHandle.getCallingUser()) ?: return
        record.pid = pid
        processName?.let { record.processName = it }
    }

    @Synchronized
    override fun getRunningAppProcesses(excludePackage: String?, userId: Int): List<RunningProcessData> {
        refreshPids()
        return processes.filter { it.pkgName != excludePackage && (userId == -1 || it.userId == userId) }
            .map { RunningProcessData(it.processName, it.pid, it.uid) }
    }

    @Synchronized
    override fun killApplicationProcess(processName: String?, uid: Int) {
        killWhere { it.processName == processName && (it.uid == uid || it.userId == userOf(uid)) }
    }

    @Synchronized
    override fun isAppInactive(packageName: String?, uid: Int): Boolean =
        packageName to userOf(uid) in inactiveApps

    @Synchronized
    override fun setAppInactive(packageName: String?, inactive: Boolean, uid: Int) {
        val key = (packageName ?: return) to userOf(uid)
        if (inactive) inactiveApps.add(key) else inactiveApps.remove(key)
    }

    /** The game's process finished starting: its record learns the caller's pid and the launch is no longer watched. */
    @Synchronized
    override fun appDoneExecuting(packageName: String?, userId: Int) {
        val record = findProcess(packageName, userId) ?: return
        remoteCallerPid()?.let { record.pid = it }
        launchObservers.remove(packageName)
    }

    // ---- Observers and callbacks ----

    override fun registerMainObserver(observer: IBinder?) = keepAlive(mainObservers, observer)

    override fun registUnionHookCallBack(callback: IBinder?) = keepAlive(unionHookCallbacks, callback)

    @Synchronized
    override fun registerLaunchObserver(packageName: String?, observer: IBinder?) {
        if (packageName != null && observer != null) launchObservers[packageName] = observer
    }

    @Synchronized
    override fun unregisterLaunchObserver(packageName: String?) {
        launchObservers.remove(packageName)
    }

    // ---- Activities and tasks ----

    /** Starts the game's activity in its process slot's stub activity, as launchApp does. */
    @Synchronized
    override fun startActivity(
        intent: Intent?, info: ActivityInfo?, resultTo: IBinder?, options: Bundle?,
        resolvedType: String?, requestCode: Int, userId: Int
    ): Int {
        val context = context ?: return ActivityManager.START_CANCELED
        if (intent == null || info == null) return ActivityManager.START_INTENT_NOT_RESOLVED
        val fresh = findProcess(info.packageName, userId) == null
        val process = startProcess(info.packageName, userId) ?: return ActivityManager.START_CANCELED
        val record = ActivityRecord(userId, info, intent, resultTo, requestCode)
        val target = Intent(intent).setClassName(info.packageName, info.name)
        val stub = stubIntent(context, ActivityInfoResolver.STUB_ACTIVITY_PREFIX, process.slot, target, userId)
            .putExtras(Bundle().apply { putBinder(EXTRA_ACTIVITY_RECORD, record.record) })
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(stub, options)
            activities.add(record)
            ActivityManager.START_SUCCESS
        } catch (e: RuntimeException) {
            if (fresh) killAppByPkg(info.packageName, userId)
            ActivityManager.START_CLASS_NOT_FOUND
        }
    }

    /** A start into the game's running task: its activity is brought to the front when it is there. */
    override fun hotLaunch(
        intent: Intent?, info: ActivityInfo?, resultTo: IBinder?, options: Bundle?,
        resolvedType: String?, requestCode: Int, userId: Int
    ): Int = startActivity(intent?.let { Intent(it).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) },
        info, resultTo, options, resolvedType, requestCode, userId)

    override fun startActivities(
        intents: Array<Intent>?, resolvedTypes: Array<String>?, resultTo: IBinder?, options: Bundle?, userId: Int
    ): Int {
        intents.orEmpty().forEachIndexed { i, intent ->
            val info = AppHolder.instance.resolveActivity(intent, userId) ?: return ActivityManager.START_INTENT_NOT_RESOLVED
            val result = startActivity(intent, info, resultTo, options, resolvedTypes?.getOrNull(i), -1, userId)
            if (result != ActivityManager.START_SUCCESS) return result
        }
        return ActivityManager.START_SUCCESS
    }

    @Synchronized
    override fun onActivityCreated(token: IBinder?, record: IBinder?, flags: Int) {
        activities.firstOrNull { it.record == record }?.let {
            it.token = token
            it.flags = flags
        }
    }

    /** The resumed activity goes to the top of the records. */
    @Synchronized
    override fun onActivityResumed(userId: Int, token: IBinder?) {
        val record = activity(userId, token) ?: return
        activities.remove(record)
        activities.add(record)
    }

    @Synchronized
    override fun onActivityDestroyed(userId: Int, token: IBinder?): Boolean =
        activity(userId, token)?.let(activities::remove) ?: false

    @Synchronized
    override fun onActivityFinish(userId: Int, token: IBinder?) {
        activity(userId, token)?.finishing = true
    }

    /** Goes to the host's back-home screen (the device's home when the host gives none). */
    override fun onBackHome() {
        val context = context ?: return
        val home = ActivityInfoResolver.getInstance().settings?.buildBackHomeIntent(null)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        context.startActivity(home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Finishes and removes the app's tasks that run a game (their stub intent carries the game's). */
    @Synchronized
    override fun finishAllActivities() {
        context?.getSystemService(ActivityManager::class.java)?.appTasks.orEmpty()
            .filter { it.taskInfo.baseIntent?.hasExtra(ActivityInfoResolver.EXTRA_TARGET_INTENT) == true }
            .forEach { it.finishAndRemoveTask() }
        activities.forEach { it.finishing = true }
        activities.clear()
    }

    /** Marks the activity and those started before it with the same affinity as finishing. */
    @Synchronized
    override fun finishActivityAffinity(userId: Int, token: IBinder?): Boolean {
        val record = activity(userId, token) ?: return false
        activities.take(activities.indexOf(record) + 1)
            .filter { it.userId == userId && it.info.taskAffinity == record.info.taskAffinity }
            .forEach { it.finishing = true }
        return true
    }

    @Synchronized
    override fun includeExcludeFromRecentsFlag(token: IBinder?): Boolean {
        val record = activities.firstOrNull { token != null && it.token == token } ?: return false
        return (record.intent.flags or record.flags) and Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS != 0 ||
            record.info.flags and ActivityInfo.FLAG_EXCLUDE_FROM_RECENTS != 0
    }

    @Synchronized
    override fun getCallingPackage(userId: Int, token: IBinder?): String? =
        activity(userId, activity(userId, token)?.caller)?.info?.packageName

    /** Only an activity started for a result knows the activity that started it. */
    @Synchronized
    override fun getCallingActivity(userId: Int, token: IBinder?): ComponentName? {
        val record = activity(userId, token)?.takeIf { it.requestCode >= 0 } ?: return null
        return activity(userId, record.caller)?.component
    }

    @Synchronized
    override fun getActivityClassForToken(userId: Int, token: IBinder?): ComponentName? = activity(userId, token)?.component

    @Synchronized
    override fun getPackageForToken(userId: Int, token: IBinder?): String? = activity(userId, token)?.info?.packageName

    /** The app's task of that id when it runs a game: the game's intent and its last resumed activity. */
    @Synchronized
    override fun getTaskInfo(taskId: Int): TaskInfo? {
        val task = context?.getSystemService(ActivityManager::class.java)?.appTasks.orEmpty()
            .map { it.taskInfo }.firstOrNull { it.taskId == taskId } ?: return null
        @Suppress("DEPRECATION")
        val target = task.baseIntent?.getParcelableExtra<Intent>(ActivityInfoResolver.EXTRA_TARGET_INTENT) ?: return null
        val base = target.component
        val top = activities.lastOrNull { it.info.packageName == base?.packageName }?.component ?: base
        // Activities are resizeable by default from N on (resizeableActivity).
        val targetSdk = base?.packageName?.let(PackageRegistry::getPackage)?.applicationInfo?.targetSdkVersion ?: 0
        return TaskInfo(taskId, target, base, top, targetSdk >= Build.VERSION_CODES.N)
    }

    // ---- Services ----

    /** Starts the game's service in its process slot's stub service. */
    @Synchronized
    override fun startService(userId: Int, service: Intent?): ComponentName? {
        val context = context ?: return null
        val info = service?.let { resolveService(it, userId) } ?: return null
        val process = startProcess(info.packageName, userId) ?: return null
        val component = ComponentName(info.packageName, info.name)
        context.startService(stubIntent(context, STUB_SERVICE_PREFIX, process.slot, Intent(service).setComponent(component), userId))
            ?: return null
        serviceOrNew(userId, component)
        return component
    }

    /**
     * Records the connection and answers the stub service intent the caller binds to; the game's
     * process is started only with BIND_AUTO_CREATE.
     */
    @Synchronized
    override fun bindService(userId: Int, service: Intent?, serviceInfo: ServiceInfo?, connection: IBinder?, flags: Int): Intent? {
        val context = context ?: return null
        val info = serviceInfo ?: service?.let { resolveService(it, userId) } ?: return null
        val process = if (flags and Context.BIND_AUTO_CREATE != 0) startProcess(info.packageName, userId)
        else findProcess(info.packageName, userId)
        process ?: return null
        val component = ComponentName(info.packageName, info.name)
        connection?.let { serviceOrNew(userId, component).connections.add(it) }
        val target = (service?.let(::Intent) ?: Intent()).setComponent(component)
        return stubIntent(context, STUB_SERVICE_PREFIX, process.slot, target, userId)
    }

    @Synchronized
    override fun unbindService(userId: Int, connection: IBinder?) {
        services.filter { it.userId == userId && it.connections.remove(connection) }.forEach(::dropIfIdle)
    }

    @Synchronized
    override fun stopService(userId: Int, serviceInfo: ServiceInfo?) {
        val record = service(userId, serviceInfo?.let { ComponentName(it.packageName, it.name) }) ?: return
        record.started = false
        dropIfIdle(record)
    }

    /** Service.stopSelfResult: stops when startId is the last one given (or negative); 1 when stopped, else 0. */
    @Synchronized
    override fun onServiceStop(userId: Int, component: ComponentName?, startId: Int): Int {
        val record = service(userId, component) ?: return 0
        if (startId >= 0 && startId != record.startId) return 0
        record.started = false
        dropIfIdle(record)
        return 1
    }

    @Synchronized
    override fun onServiceStartCommand(userId: Int, startId: Int, serviceInfo: ServiceInfo?, intent: Intent?) {
        val info = serviceInfo ?: return
        serviceOrNew(userId, ComponentName(info.packageName, info.name)).apply {
            this.startId = startId
            started = true
        }
    }

    /** Every client left: the service stays (and may be bound again) only while it is started. */
    @Synchronized
    override fun onServiceUnBind(userId: Int, component: ComponentName?): ServiceData {
        val record = service(userId, component) ?: return ServiceData(0, false)
        record.connections.clear()
        dropIfIdle(record)
        return ServiceData(record.startId, record.started)
    }

    @Synchronized
    override fun onServiceDestroyed(userId: Int, component: ComponentName?) {
        service(userId, component)?.let(services::remove)
    }

    @Synchronized
    override fun setServiceForeground(component: ComponentName?, userId: Int, id: Int, notification: String?, removeNotification: Boolean) {
        val record = service(userId, component) ?: return
        record.foreground = id != 0
        record.notification = if (removeNotification) null else notification
    }

    @Synchronized
    override fun getServices(maxNum: Int, flags: Int, userId: Int): ParceledListSlice<*> {
        refreshPids()
        return ParceledListSlice(services.filter { it.userId == userId }.take(maxNum).map { s ->
            val process = findProcess(s.component.packageName, userId)
            ActivityManager.RunningServiceInfo().apply {
                service = s.component
                pid = process?.pid ?: 0
                uid = process?.uid ?: uidOf(s.component.packageName, userId)
                this.process = process?.processName
                foreground = s.foreground
                started = s.started
                clientCount = s.connections.size
                activeSince = s.activeSince
            }
        })
    }

    // ---- Providers ----

    /**
     * Starts the process of the user's game that declares the provider and answers the provider's
     * binder once that process has published it in the service registry under the authority, or
     * null if it has not within the launch timeout.
     */
    override fun acquireProviderClient(userId: Int, info: ProviderInfo?): IBinder? {
        val authority = info?.authority?.split(';')?.firstOrNull() ?: return null
        val game = installedGames(userId).firstOrNull { pkg ->
            pkg.providers.orEmpty().any { authority in it.info.authority.orEmpty().split(';') }
        } ?: return null
        initProcess(game.packageName, info.processName, userId, ApfActivityManager.TYPE_PROVIDER) ?: return null
        val timeout = BasePreferencesManager.getInstance().pluginAppLaunchTimeout
        var provider = ServiceRegistry.getService(authority)
        var waited = 0L
        while (provider == null && waited < timeout) {
            Thread.sleep(PROVIDER_POLL_INTERVAL)
            waited += PROVIDER_POLL_INTERVAL
            provider = ServiceRegistry.getService(authority)
        }
        return provider
    }

    // ---- Pending intents and broadcasts ----

    @Synchronized
    override fun addOrUpdateIntentSender(sender: IntentWrapper?, userId: Int) {
        val token = sender?.token ?: return
        intentSenders[token] = IntentWrapper(token, sender.fillInFlags, userId)
    }

    @Synchronized
    override fun getIntentSender(token: IBinder?): IntentWrapper? = intentSenders[token]

    @Synchronized
    override fun removeIntentSender(token: IBinder?) {
        intentSenders.remove(token)
    }

    /** Hands a game receiver's result of an ordered broadcast to the system, as PendingResult.finish does. */
    override fun broadcastFinish(result: PendingResult?, userId: Int) {
        val token = result?.token ?: return
        ActivityManager.getService().finishReceiver(
            token, result.resultCode, result.resultData, result.resultExtras, result.abortBroadcast, 0
        )
    }

    /** Passes the download manager's completion on to the games of every user with a running game. */
    override fun handleDownloadCompleteIntent(intent: Intent?) {
        intent ?: return
        runningUsers().forEach { userId ->
            try {
                sendBroadcastAsUser(Intent(intent).setPackage(context?.packageName), ApfUserHandle.of(userId))
            } catch (e: SecurityException) {
                // The system keeps the action to itself on this device.
            }
        }
    }

    // ---- Misc ----

    @Synchronized
    override fun notifyBadgerChange(badge: BadgeData?) {
        val key = (badge?.packageName ?: return) to badge.userId
        if (badge.badgeCount > 0) badges[key] = badge.badgeCount else badges.remove(key)
    }

    /** Tells the games of every user with a running game to close their long-lived connections. */
    override fun closeAllLongSocket(reason: String?, ban: Int) {
        runningUsers().forEach { userId ->
            val intent = Intent(ACTION_CLOSE_LONG_SOCKET).setPackage(context?.packageName)
                .putExtra("reason", reason).putExtra("ban", ban)
            sendBroadcastAsUser(intent, ApfUserHandle.of(userId))
        }
    }
}
