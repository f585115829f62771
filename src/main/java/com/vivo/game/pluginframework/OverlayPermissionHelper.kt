/*
 * Checks and requests the permission to draw over other apps. requestPermission opens the system
 * settings screen and stores the listener. The host activity must pass its onActivityResult here
 * so the listener is told of a grant. Below API 23 the permission counts as granted and no screen
 * is shown.
 */
package com.vivo.game.pluginframework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

object OverlayPermissionHelper {

    private const val REQUEST_CODE_OVERLAY = 0x0110

    /**
     * Only the latest requester is held; a new request replaces it and nothing clears it. No
     * callback fires on denial.
     */
    var listener: OnSuspensionPermissionListener? = null

    fun canDrawOverlays(context: Context?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. On API levels below
     * 23 the listener is not stored at all.
     */
    fun requestPermission(context: Context, onSuspensionPermissionListener: OnSuspensionPermissionListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:" + context.packageName)
            (context as Activity).startActivityForResult(intent, REQUEST_CODE_OVERLAY)
            listener = onSuspensionPermissionListener
        }
    }

    fun onActivityResult(context: Context?, requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_CODE_OVERLAY) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Fires for this request code only when canDrawOverlays reports the permission.
                if (canDrawOverlays(context)) listener?.onGranted()
            }
        }
    }
}
