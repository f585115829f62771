/*
 * Fetches a URL on a thread pool into a fixed cache file. Once the copy finishes, it asks the
 * system installer, on the UI thread, to open the file through the app's file provider. Failures
 * are only logged.
 */
package com.vivo.game.pluginframework

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads an APK off the main thread into the app's cache, then hands it to the system's
 * installer.
 */
object ApkDownloader {
    private const val TAG = "ApkDownloader"

    @JvmStatic
    fun downloadAndInstall(activity: Activity, url: String?) {
        if (url.isNullOrEmpty()) {
            VLog2.error(TAG, "no apk url")
            return
        }
        // Every download uses the same file name, so a new one overwrites the previous APK.
        val target = File(activity.cacheDir, "upgrade.apk")
        ThreadPool.execute(Runnable {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.inputStream.use { input -> target.outputStream().use { input.copyTo(it) } }
                connection.disconnect()
                UiThreadUtils.post(Runnable {
                    // The file is shared as a content URI under the authority packageName +
                    // ".fileprovider", with a read grant, because the installer runs in another
                    // process.
                    val install = Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", target),
                            "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(install)
                })
            } catch (e: Exception) {
                VLog2.error(TAG, "download $url failed: $e")
            }
        })
    }
}
