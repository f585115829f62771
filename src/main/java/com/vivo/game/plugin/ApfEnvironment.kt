/*
 * Holds process-wide identity for the plugin runtime. init records the package and process names,
 * then sets up logging and storage for that process. The main-thread Handler and the 64-bit check
 * are shared helpers.
 */
package com.vivo.game.plugin

import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Handler
import android.os.Looper

object ApfEnvironment {

    const val TAG = "ApfEnvironment"
    var packageName: String? = null

    var processName: String? = null

    val mainHandler = Handler(Looper.getMainLooper())


    fun init(processName: String?, info: ApplicationInfo?) {
        // Once a non-null process name is stored, later calls return early, so ApfLogger and
        // ApfStorage are set up only once.
        if (this.processName != null) return
        packageName = info?.packageName
        this.processName = processName
        ApfLogger.init(processName)
        ApfStorage.init(processName, 0)
    }

    fun <T> wrapRemoteFailure(e: Throwable): T {

        throw RuntimeException("invoke remote server failed", e)

    }

    /**
     * Below Lollipop this reports false, from M on it asks Process, and in between it queries the
     * VM runtime.
     */
    fun is64Bit() =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) false
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) android.os.Process.is64Bit()
        else VMRuntimeHelper.is64Bit(VMRuntimeHelper.getRuntime())

}
