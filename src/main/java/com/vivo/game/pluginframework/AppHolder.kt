package com.vivo.game.pluginframework

import android.app.ActivityThread
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager

/**
 * The engine's client-side hold on the app: its context and activity thread, whether the engine
 * is ready, how to reach the engine's binder provider, and games' activities resolved for a user.
 */
class AppHolder private constructor() {
    companion object {
        /** The class of the provider that hands out the engine's service binders. */
        const val SERVICE_PROVIDER_CLASS = "com.vivo.game.apf.sdk.ServiceContentProvider"

        @JvmStatic
        val instance = AppHolder()
    }

    /** The app's context, as the engine was set up with it; null before setup. */
    val context: Context?
        get() = ActivityInfoResolver.getInstance().mContext

    /** The package manager of the app's context; null before setup. */
    val packageManager: PackageManager?
        get() = context?.packageManager

    /** This process's ActivityThread. */
    val activityThread: ActivityThread?
        get() = ActivityThread.currentActivityThread()

    /** True once the engine has run its load callbacks (see GameCenterApplication). */
    val isReady: Boolean
        get() = PluginState.isReady

    /**
     * The host as the engine's binder provider serves it: null when there is no context or the
     * host declares no such provider.
     */
    val hostUserInfo: HostUserInfo?
        get() {
            val context = context ?: return null
            return try {
                val info = context.packageManager.getProviderInfo(ComponentName(context, SERVICE_PROVIDER_CLASS), 0)
                HostUserInfo(info.authority)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

    /** The first of the user's games' activities that matches the intent; null when none does. */
    fun resolveActivity(intent: Intent, userId: Int): ActivityInfo? {
        val context = context
        val resolvedType = if (context != null) intent.resolveType(context) else intent.type
        return PackageManagerProxy.getInstance().query(intent, resolvedType, 0, userId).firstOrNull()?.activityInfo
    }
}
