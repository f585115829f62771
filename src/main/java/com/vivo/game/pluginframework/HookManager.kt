/*
 * Keeps one Hooker per hooker class and drives their injection into system services. registerHooks
 * fills the shared map through HookRegistrar. hookClass later looks a class up in that map and
 * injects it when the hooker's own canHook agrees, so registration must come first or hookClass
 * does nothing. canHook decides eligibility from a class's SdkVersion annotation, and
 * logHookSummary walks the map to find hookers that report they are not hooked.
 */
package com.vivo.game.pluginframework

import android.os.Build

import java.lang.reflect.InvocationTargetException
import java.util.HashMap

object HookManager {

    private val TAG: String = "HookerHelper"

    /**
     * Keyed by hooker class. Only registerHooks writes it; hookClass and logHookSummary read it.
     */
    private val mHooks: MutableMap<Class<*>, Hooker> = HashMap(60)

    /**
     * Builds a summary with the registered count and whether ActivityInfoResolver sees an app
     * process. It also builds one failure message for each hooker whose isHooked() returns false.
     */
    fun logHookSummary() {
        val summary = "Hook 开始,总共" + mHooks.size + "个服务" +
                ", 当前是否App进程：" + ActivityInfoResolver.getInstance().isAppProcess()
        for ((key, value) in mHooks) {
            if (!value.isHooked()) {
                val failure = key.canonicalName + ": hook failure, please fix!!!"
            }
        }
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Registers 56 hooker classes in a fixed order. If HookRegistrar throws, the classes after the
     * failing one stay unregistered and hookClass ignores them.
     */
    fun registerHooks() {
        HookRegistrar.register(mHooks, AccountManagerHooker::class.java)
        HookRegistrar.register(mHooks, ActivityManagerHooker::class.java)
        HookRegistrar.register(mHooks, PackageManagerHooker::class.java)
        HookRegistrar.register(mHooks, LibCoreHooker::class.java)
        HookRegistrar.register(mHooks, AlarmManagerHooker::class.java)
        HookRegistrar.register(mHooks, InputMethodManagerHooker::class.java)
        HookRegistrar.register(mHooks, DisplayManagerHooker::class.java)
        HookRegistrar.register(mHooks, DropBoxManagerHooker::class.java)
        HookRegistrar.register(mHooks, NotificationManagerHooker::class.java)
        HookRegistrar.register(mHooks, LocationManagerHooker::class.java)
        HookRegistrar.register(mHooks, VibratorHooker::class.java)
        HookRegistrar.register(mHooks, ClipBoardHooker::class.java)
        HookRegistrar.register(mHooks, MountServiceHooker::class.java)
        HookRegistrar.register(mHooks, BackupManagerHooker::class.java)
        HookRegistrar.register(mHooks, AppWidgetHooker::class.java)
        HookRegistrar.register(mHooks, AccessibilityManagerHooker::class.java)
        HookRegistrar.register(mHooks, TelephonyRegistryHooker::class.java)
        HookRegistrar.register(mHooks, UsageStatsHooker::class.java)
        HookRegistrar.register(mHooks, PowerManagerHooker::class.java)
        HookRegistrar.register(mHooks, WindowManagerHooker::class.java)
        HookRegistrar.register(mHooks, AudioManagerHooker::class.java)
        HookRegistrar.register(mHooks, SearchManagerHooker::class.java)
        HookRegistrar.register(mHooks, InputManagerHooker::class.java)
        HookRegistrar.register(mHooks, ConnectivityHooker::class.java)
        HookRegistrar.register(mHooks, BluetoothHooker::class.java)
        HookRegistrar.register(mHooks, StorageManagerHooker::class.java)
        HookRegistrar.register(mHooks, WifiManagerHooker::class.java)
        HookRegistrar.register(mHooks, TextServicesHooker::class.java)
        HookRegistrar.register(mHooks, ContentProviderHooker::class.java)
        HookRegistrar.register(mHooks, JobSchedulerHooker::class.java)
        HookRegistrar.register(mHooks, NetworkManagementHooker::class.java)
        HookRegistrar.register(mHooks, NetworkStatsHooker::class.java)
        HookRegistrar.register(mHooks, LauncherAppsHooker::class.java)
        HookRegistrar.register(mHooks, DevicePolicyHooker::class.java)
        HookRegistrar.register(mHooks, RestrictionHooker::class.java)
        HookRegistrar.register(mHooks, PrintManagerHooker::class.java)
        HookRegistrar.register(mHooks, AppOpsHooker::class.java)
        HookRegistrar.register(mHooks, CameraServiceHooker::class.java)
        HookRegistrar.register(mHooks, MediaRouterServiceHooker::class.java)
        HookRegistrar.register(mHooks, DisplayHooker::class.java)
        HookRegistrar.register(mHooks, GraphicsStatsHooker::class.java)
        HookRegistrar.register(mHooks, TvInputHooker::class.java)
        HookRegistrar.register(mHooks, MediaSessionHooker::class.java)
        HookRegistrar.register(mHooks, MediaProjectionHooker::class.java)
        HookRegistrar.register(mHooks, TrustManagerHooker::class.java)
        HookRegistrar.register(mHooks, ActivityServiceHooker::class.java)
        HookRegistrar.register(mHooks, BatteryStatsHooker::class.java)
        HookRegistrar.register(mHooks, WallpaperManagerHooker::class.java)
        HookRegistrar.register(mHooks, ClipboardExtHooker::class.java)
        HookRegistrar.register(mHooks, SensorHooker::class.java)
        HookRegistrar.register(mHooks, SpeechRecognizerHooker::class.java)
        HookRegistrar.register(mHooks, SettingsHooker::class.java)
        HookRegistrar.register(mHooks, ActivityTaskManagerHooker::class.java)
        HookRegistrar.register(mHooks, DeviceIdentifiersHooker::class.java)
        HookRegistrar.register(mHooks, SystemUpdateHooker::class.java)
        HookRegistrar.register(mHooks, AlarmHooker::class.java)
    }

    /**
     * 判断时候可以hook
     *
     * @param clazz hook的类类型;
     * @return true可以，false不能hook;
     */
    fun canHook(clazz: Class<*>): Boolean {
        // With no annotation, hookBuild is null, so versions holds just BASE (1) and leastVersion
        // is -1.
        val hookBuild = clazz.getAnnotation(SdkVersion::class.java)
        // The annotation's value array, converted to boxed Ints; it is null when there is no
        // annotation.
        val build: Array<Int>? = hookBuild?.value?.toTypedArray()
        val versions: Array<Int> = build ?: arrayOf(Build.VERSION_CODES.BASE)
        // 只能在高版本中hook
        val leastVersion: Int = hookBuild?.sdkVersion ?: -1

        var inVersions = false
        // This is an exact match against the SDK level reported by ActivityInfoResolver, not a
        // range check.
        for (version in versions) {
            if (version == ActivityInfoResolver.getInstance().getSdkVersion()) {
                inVersions = true
                break
            }
        }

        // Both tests must pass. Example: BatteryStatsHooker declares sdkVersion N (24), so on
        // SDK_INT 23 this is false whatever versions holds. On 24 or above, versions must still
        // contain the resolver's level.
        val result = inVersions && Build.VERSION.SDK_INT >= leastVersion
        if (!result) {
            // Built only for classes that fail the check.
            val message = clazz.toString() + ": can not hook, please check!!!"
        }
        return result
    }

    /**
     * Unregistered classes are skipped without notice, including every class before registerHooks
     * runs. A found hooker injects only when its own canHook() returns true.
     */
    fun <T : Hooker?> hookClass(clazz: Class<T>) {
        val hooker: Hooker? = mHooks[clazz]
        hooker?.let { if (it.canHook()) it.inject() }
    }
}
