/*
 * Intercepts activity starts, permission checks and package-info lookups inside the plugin client
 * in order to block launches or show notice dialogs. shouldBlockStartActivity returns true to stop
 * a start: either outright for one package while plugin mode is 0, or after posting a privilege
 * notice. Otherwise it may tag a store intent with the current package and lets it through.
 * checkPermission and getPackageInfo only post dialog tasks to the main thread. Each task reads
 * the current activity when it runs and does nothing if that activity is finishing, destroyed or
 * absent.
 */
package com.vivo.game.plugin

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils

class LoginRestrictionInterceptor : ActivityInterceptor {

    companion object {
        const val SHOW_RESTART_DIALOG_KEY = "has_show_restart_dialog"
    }

    /**
     * Per-instance guard, so the forbid-login dialog is posted at most once and every later
     * checkPermission call skips it.
     */
    private var hasShownForbidLoginDialog = false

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

        val msg = "callingPackage: $callingPackage\n intent: $intent"


        // Starts targeting the SDK plugin package are swallowed only while pluginMode is 0, and in
        // other modes fall through to the checks below.
        if (intent?.`package` == "com.vivo.sdkplugin" && PluginClient.get().pluginMode == 0) {
            return true
        }

        // Matches t_from=Privilege case-insensitively, e.g. PRIVILEGE. If t_from is missing, the
        // nullable equals gives false and the link passes.
        if (intent?.data?.scheme == "vivogame"
            && intent.data?.getQueryParameter("t_from")
                .equals("Privilege", true)
        ) {
            MainThread.post(PrivilegeDialogTask)
            return true
        }

        if (intent?.data?.scheme == "vivomarket"
            && intent.data?.host == "details"
            && intent.`package` == "com.evmerel.appstore"
        ) {
            // The start still goes ahead (false below), but now carries the current package as an
            // extra.
            intent.putExtra("com.evmerel.appstore.ikey.REAL_TRACE_PKG", PluginClient.get().currentPackage)
        }

        return false
    }

    override fun checkPermission(permission: String?, pid: Int, uid: Int) {
        // Rebuilt from preferences on every call, skipping empty entries.
        val forbidPackageList = hashSetOf<String>()
        val configContent = BasePreferencesManager.getInstance().forbidThirdLoginPackageList
        val array = ForbidListParser.parse(
            configContent
        )
        if (array != null && array.length() > 0) {
            for (i in 0 until array.length()) {
                val pkgName = array.optString(i)
                if (!TextUtils.isEmpty(pkgName)) {
                    forbidPackageList.add(pkgName)
                }
            }
        }
        val msg = "forbidPackageList $forbidPackageList"
        // A null parse result or an empty array leaves the set empty, so no dialog is ever posted.
        if (forbidPackageList.isEmpty()) {
            return
        }
        if (forbidPackageList.contains(PluginClient.get().currentPackage) && !hasShownForbidLoginDialog) {
            // Posted 5000 ms later, and the flag is set at posting time, so a dialog skipped for
            // lack of a live activity is not retried.
            MainThread.postDelayed(ForbidLoginDialogTask, 5000)
            hasShownForbidLoginDialog = true
        }
    }

    override fun getPackageInfo(pkg: String?, flags: Int) {
        val msg = "getPackageInfo pkg $pkg"
        // Only lookups of the client's own current package lead to the restart prompt.
        if (pkg == PluginClient.get().currentPackage) {
            val mmkv = MmkvHolder.getMmkv()
            // Ask for a restart only once, remembered in the key-value store
            if (mmkv != null && !mmkv.decodeBool(SHOW_RESTART_DIALOG_KEY)) {
                MainThread.post(RestartDialogTask)
                // Written when the task is posted, not when the dialog shows, so a dialog skipped
                // at run time is never retried.
                MmkvHolder.getMmkv()?.encode(SHOW_RESTART_DIALOG_KEY, true)
            }
        }
    }

    private object ForbidLoginDialogTask : Runnable {
        override fun run() {
            // The activity is read when the task runs, not when it was posted, and a finishing or
            // destroyed one is skipped.
            val activity = PluginClient.get().currentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
                val alert = DialogBuilder(activity)
                    .setTitle(R.string.game_internal_notice_title)
                    .setMessage(R.string.game_internal_notice_content_forbid_login)
                    .setPositiveButton(R.string.game_internal_notice_enter,
                        ForbidLoginDialogClickListener
                    )
                    .setCancelable(true)
                    .create()
            // Can be dismissed by back or an outside touch; the button's listener does nothing.
            alert.setCanceledOnTouchOutside(true)
            alert.setCancelable(true)
            alert.show()
        }

        private object ForbidLoginDialogClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
            }
        }
    }

    private object RestartDialogTask : Runnable {
        override fun run() {
            val activity = PluginClient.get().currentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            val alert = DialogBuilder(activity)
                .setTitle(R.string.game_internal_notice_title1)
                .setMessage(R.string.game_internal_notice_content_need_restart)
                .setPositiveButton(
                    R.string.game_internal_notice_enter,
                    RestartDialogClickListener
                )
                .setCancelable(false)
                .create()
            // Cannot be cancelled, so the button, which restarts the current package, is the only
            // way out.
            alert.setCanceledOnTouchOutside(false)
            alert.setCancelable(false)
            alert.show()
        }

        private object RestartDialogClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // Restarts the current package for the user handle that ApfUserHandle reports.
                ClientContext.getInstance()
                    .restartPackage(PluginClient.get().currentPackage, ApfUserHandle.getUserHandle())
            }
        }
    }

    private object PrivilegeDialogTask : Runnable {
        override fun run() {
            val activity = PluginClient.get().currentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
                val alert = DialogBuilder(activity)
                    .setTitle(R.string.game_internal_notice_title)
                    .setMessage(R.string.game_internal_notice_content_start_privilege)
                    .setPositiveButton(
                        R.string.game_internal_notice_enter,
                        PrivilegeDialogClickListener
                    )
                    .setCancelable(true)
                    .create()
            // Same cancelable setup as the forbid-login notice, with a no-op button listener.
            alert.setCanceledOnTouchOutside(true)
            alert.setCancelable(true)
            alert.show()
        }

        private object PrivilegeDialogClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
            }
        }
    }
}
