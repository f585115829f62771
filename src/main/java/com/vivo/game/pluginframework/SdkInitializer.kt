/*
 * Sets up the crash-reporting, analytics and image SDKs for an application. Each init method is
 * independent and configures a single SDK. The crash SDK receives IdentifierProvider, which reads
 * device IDs from DeviceIds, and log sending is turned on. The tracker's identifier setting is
 * chosen by whether the phone-state permission is granted.
 */
package com.vivo.game.pluginframework

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import com.vivo.analytics.VivoTracker
import com.vivo.analytics.config.Config
import com.vivo.ic.VLog
import com.vivo.ic.crashcollector.CrashCollector
import com.vivo.ic.crashcollector.utils.Identifer

object SdkInitializer {

    fun initCrashSdk(application: Application) {
        CrashCollector.getInstance().init(application, false, true, IdentifierProvider(), CrashCallback)
        CrashCollector.getInstance().isSendLog = true
    }

    fun initTrackerSdk(application: Application) {
        VivoTracker.init(application, "YOUR_TRACKER_APP_ID")
        // Runtime permissions exist only from API 23, so below that the check is skipped and the
        // else branch's identifier value is used. On API 23 and above, a denied READ_PHONE_STATE
        // selects the other value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && application.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            VivoTracker.setConfig(Config.Builder().setIdentifiers(60).setIdTransformEnable(true).build())
        } else {
            VivoTracker.setConfig(Config.Builder().setIdentifiers(63).setIdTransformEnable(true).build())
        }
    }

    fun initImageSdk() {
        try {
            SdkConfigurator.getInstance().configure(false, 2)
            SdkSettings.getInstance().isEnabled = false
            SdkConfigurator.getInstance().setImageLoaderConfig(ImageLoaderConfig())
        } catch (e: Exception) {
            VLog.e("initImageSDK", "init failed!")
        }
    }

    /**
     * Supplies AAID, IMEI, OAID and VAID from DeviceIds, while getGuid and getSn return a fixed
     * empty string instead of a device value.
     */
    class IdentifierProvider: Identifer() {

        override fun getAaid(): String {
            return DeviceIds.aaid
        }

        override fun getGuid(): String {
            return "";
        }

        override fun getImei(): String {
            return DeviceIds.imei
        }

        override fun getOaid(): String {
            return DeviceIds.oaid
        }

        override fun getSn(): String {
            return "";
        }

        override fun getVaid(): String {
            return DeviceIds.vaid
        }
    }
}
