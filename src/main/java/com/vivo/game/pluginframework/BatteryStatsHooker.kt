/*
 * Routes battery-stats binder calls through a proxy handled by BatteryStatsHookHandler, which is
 * built over the service fetched under "batterystats". Injection also swaps the binder held inside
 * SystemHealthManager, so that manager's calls reach the proxy too.
 */
package com.vivo.game.pluginframework

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.IInterface
import android.os.health.SystemHealthManager

/**
 * HookManager.canHook treats this sdkVersion as the lowest SDK_INT at which the hooker is allowed.
 */
@SdkVersion(sdkVersion = Build.VERSION_CODES.N)
@TargetApi(Build.VERSION_CODES.N)
class BatteryStatsHooker : BinderHooker(
    batteryStatsService,
    BinderHookProxy(batteryStatsService, BatteryStatsHookHandler::class.java),
    "batterystats"
) {


    override fun inject() {
        super.inject()
        try {
            val mSystemHealthManagerVarBinder: IInterface = proxyInstance as IInterface
            val mSystemHealthManager =
                getContext().getSystemService(Context.SYSTEM_HEALTH_SERVICE) as SystemHealthManager
            // When the reflected field is unavailable, only the base injection applies. Any
            // exception in this block is swallowed, which leaves the manager's binder as it was.
            if (SystemHealthReflection.batteryStats != null) {
                val currentBinder: Any = SystemHealthReflection.batteryStats.get(mSystemHealthManager)
                if (currentBinder != mSystemHealthManagerVarBinder) {
                    SystemHealthReflection.batteryStats
                        .set(mSystemHealthManager, mSystemHealthManagerVarBinder)
                }
            }
        } catch (e: Throwable) {}
    }

    companion object {
        private val batteryStatsService: IInterface? =
            BatteryStatsStubFactory.asBatteryStatsInterface(BinderHooker.getService("batterystats"))
    }
}
