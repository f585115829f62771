package com.vivo.game.pluginframework

import android.content.Intent

/**
 * What the host hands the engine at setup: back-home intent, app id and the host's policy
 * switches.
 */
interface EngineSettings {
    fun recordPackage(packageName: String?, whetherLaunch: Boolean)
    fun buildBackHomeIntent(baseIntent: Intent?): Intent?
    fun getAppId(): String
    fun isGameModeEnabled(): Boolean
    fun isBootFromMediaProvider(callingPackage: String?, requestCode: Int, action: String?): Boolean
    fun shouldInterceptIntent(intent: Intent?, callingPackage: String?, requestCode: Int): Boolean
    fun getRequestCode(className: String?): Int
    fun isDebugMode(): Boolean
    fun isPluginRestartRequired(): Boolean
    fun isAllowed(): Boolean
}
