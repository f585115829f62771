/*
 * Hooks activity starts, permission checks and package-info lookups, and reacts with notice
 * dialogs posted to the UI thread. shouldBlockStartActivity vetoes some intents and tags
 * store-detail links. checkPermission schedules the forbid-login notice at most once per instance.
 * getPackageInfo shows the restart notice while a stored flag is unset.
 */
package com.vivo.game.pluginframework

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils

class GameActivityInterceptor : ActivityInterceptor {

    companion object {
        private const val RESTART_DIALOG_KEY = "has_show_restart_dialog"
    }

    override fun shouldBlockStartActivity(
        callingPackage: String?,
        intent: Intent?,
        resolvedType: String?,
        resultTo: IBinder?,
        resultWho: String?,
        requestCode: Int,
        startFlags: Int,
        bOptions: Bundle?
    ): Boolean {
        // Returning true blocks the start. Intents aimed at the SDK plugin package are held back
        // while the tracker's state is 0.
        if (intent?.getPackage() == "com.vivo.sdkplugin" && PackageTracker.get().state == 0) {
            return true
        }
        if (intent?.data?.scheme == "vivogame") {
            val report = intent?.data?.getQueryParameter("t_from")
            if (report != null && report.equals("Privilege", true)) {
                UiThreadUtils.runOnUiThread(PrivilegeDialogTask)
                return true
            }
        }
        if (intent?.data?.scheme == "vivomarket") {
            // Store-detail links only get the current package added as an extra and still start,
            // because this branch falls through to false.
            if (intent?.data?.host == "details" && intent?.getPackage() == "com.evmerel.appstore") {
                val client = PackageTracker.get()
                intent?.putExtra("com.evmerel.appstore.ikey.REAL_TRACE_PKG", client?.getCurrentPackage())
            }
        }
        return false
    }

    private var hasShowForbidLoginDialog = false
    override fun checkPermission(permission: String?, pid: Int, uid: Int) {
        val forbidPackageList = HashSet<String>()
        ConfigParser.parse(UserState.getInstance().forbidThirdLoginPackageList)
            ?.apply {
                if (length() > 0) {
                    (0 until length()).forEach {
                        val packageName = optString(it)
                        if (!TextUtils.isEmpty(packageName)) {
                            forbidPackageList.add(packageName)
                        }
                    }
                }
            }
        val message = "forbidPackageList $forbidPackageList"
        if (forbidPackageList.isEmpty()) {
            return
        }
        // The flag is an instance field, so each interceptor posts the dialog at most once.
        // Duplicate names in the config list collapse in the set.
        if (forbidPackageList.contains(PackageTracker.get().getCurrentPackage()) && !hasShowForbidLoginDialog) {
            UiThreadUtils.postDelayed(ForbidLoginDialogTask, 5000)
            hasShowForbidLoginDialog = true
        }
    }

    override fun getPackageInfo(pkg: String?, flags: Int) {
        if (pkg == PackageTracker.get().getCurrentPackage()) {
            // A null store compares unequal to false, so no dialog is shown then. Otherwise, the
            // flag is written right after so the notice appears once.
            if (MmkvHelper.getMmkv()?.decodeBool(RESTART_DIALOG_KEY) == false) {
                UiThreadUtils.runOnUiThread(RestartDialogTask)
                MmkvHelper.getMmkv()?.encode(RESTART_DIALOG_KEY, true)
            }
        }
    }
}
