/*
 * Holds process-wide plugin state: a root directory and host package that init sets once, a
 * main-thread Handler, and a 64-bit check. The 64-bit check is always false below Lollipop. Call
 * init before reading rootDir or hostPackage, since both stay null until then.
 */
package com.vivo.game.pluginframework

import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process

object ApfEnvironment {
    private const val TAG = "ApfEnvironment"
    var rootDir: String? = null
        private set
    var hostPackage: String? = null
        private set

    val mainHandler = Handler(Looper.getMainLooper())


    val is64Bit: Boolean
        get() =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                            Process.is64Bit()
                        else -> VMRuntime.is64Bit(VMRuntime.getRuntime())
                    }
                }
                else -> false
            }


    fun init(rootDir: String?, hostAppInfo: ApplicationInfo?) {
        // Only the first call with a non-null rootDir takes effect. If rootDir was null, a later
        // call runs the whole setup again, including directory preparation.
        if (this.rootDir != null) return
        hostPackage = hostAppInfo?.packageName
        this.rootDir = rootDir
        DirectoryHelper.prepareRoot(this.rootDir)
        FileHelper.setup(this.rootDir, 0)
    }

    inline fun <T> throwRemoteFailure(e: Throwable): T = throw RuntimeException("invoke remote server failed", e)
}
