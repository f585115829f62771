/*
 * Installs an APK into the engine through ActivityInfoResolver and turns the InstallResult into
 * the Callback's success or failure.
 */
package com.vivo.game.pluginframework

import android.app.Activity

/**
 * Installs a game's upgrade APK, found in the game's process, into the engine.
 */
class WelfareInstaller private constructor() {

    interface Callback {
        fun onSuccess()
        fun onFailure(errorMessage: String?)
    }

    companion object {
        private val instance = WelfareInstaller()

        @JvmStatic
        fun getInstance(): WelfareInstaller = instance
    }

    fun install(activity: Activity, pkgName: String?, callback: Callback, apkPath: String) {
        // Copies the APK rather than linking it, sends the package broadcasts, and replaces any
        // installed copy whatever its version.
        val mode = UpgradeMode.of(false, true, UpgradeMode.UpdateStrategy.FORCE_UPDATE)
        ActivityInfoResolver.getInstance().install(apkPath, mode) { result ->
            if (result is InstallResult.Success) {
                callback.onSuccess()
            } else {
                // A result that is neither Success nor Failure is reported with a null message.
                callback.onFailure((result as? InstallResult.Failure)?.errorMsg)
            }
        }
    }
}
