package com.vivo.game.pluginframework

import android.app.ActivityThread
import android.app.Application
import java.io.File

object AppGlobals {

    @JvmStatic
    fun getApplication(): Application = ActivityThread.currentApplication()

    /**
     * The engine's external storage for one user: a folder named after the user id under the
     * app's external files folder (its internal files folder when there is no external storage).
     */
    @JvmStatic
    fun getExternalStorageDirectory(userId: Int): File {
        val app = getApplication()
        val dir = File(app.getExternalFilesDir(null) ?: app.filesDir, userId.toString())
        dir.mkdirs()
        return dir
    }

    /**
     * A file in the cache folder that an upgrade APK of the package is copied to.
     */
    @JvmStatic
    fun getTempFile(pkgName: String?): File = File(getApplication().cacheDir, "$pkgName.apk")
}
