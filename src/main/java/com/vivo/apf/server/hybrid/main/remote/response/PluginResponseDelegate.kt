/*
 * Starts a plugin app through ActivityInfoResolver and reports the load start, then the success or
 * error, to PluginStatReporter before handing the outcome to the caller's success or failure
 * lambda. The launch timeout comes from BasePreferencesManager. If launchApp throws, the exception
 * is logged, reported and answered like a failed launch with LAUNCH_ERROR_EXCEPTION and the
 * exception message.
 */
package com.vivo.apf.server.hybrid.main.remote.response

import com.vivo.game.pluginframework.ActivityInfoResolver
import com.vivo.game.pluginframework.LaunchCallback
import com.vivo.game.pluginframework.BasePreferencesManager
import com.vivo.game.pluginframework.PluginStatReporter
import com.vivo.game.pluginframework.VLog2

object PluginResponseDelegate {
    private const val TAG = "PluginResponseDelegate"

    /** launchApp threw before it could answer. */
    private const val LAUNCH_ERROR_EXCEPTION = -1

    /**
     * Every stat report here uses the caller's pkgName. In the callback path, failure instead
     * receives the package the callback reports, which is nullable and may differ. In the
     * exception path, failure receives pkgName.
     */
    fun launch(
        pkgName: String,
        gameVersionCode: String,
        success: () -> Unit,
        failure: (String?, Int, String?) -> Unit,
    ) {
        PluginStatReporter.reportLoadStart(pkgName, gameVersionCode)
        try {
            ActivityInfoResolver.getInstance().launchApp(
                pkgName,
                BasePreferencesManager.getInstance().pluginAppLaunchTimeout,
                object : LaunchCallback {
                    override fun onLaunchFailed(pkg: String?, errCode: Int, errMsg: String?) {
                        PluginStatReporter.reportLoadError(pkgName, gameVersionCode, errCode, errMsg)
                        failure.invoke(pkg, errCode, errMsg)
                    }

                    override fun onLaunchSuccess() {
                        PluginStatReporter.reportLoadSuccess(pkgName, gameVersionCode)
                        success.invoke()
                    }
                })
        } catch (e: Exception) {
            // An exception from launchApp is logged and answered as a failed launch.
            VLog2.error(
                TAG, "apf_openApfFlow_9 hot_launchApp1", e
            )
            VLog2.error(TAG, "launch app error ", e)
            PluginStatReporter.reportLoadError(pkgName, gameVersionCode, LAUNCH_ERROR_EXCEPTION, e.message)
            failure.invoke(pkgName, LAUNCH_ERROR_EXCEPTION, e.message)
        }
    }
}
