/*
 * Entry point for permission requests and checks. Each overload wraps a Context, a platform
 * Fragment or an AndroidX Fragment through HelperFactory.create. It then either builds a
 * PermissionRequest or registers or unregisters that helper with the RequestManager singleton.
 * register and unregister each create a new helper from their argument.
 */
package com.vivo.game.pluginframework

import androidx.fragment.app.Fragment
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object PermissionHelper {
    fun forContext(context: Context): PermissionRequest {
        return PermissionRequest(HelperFactory.create(context))
    }

    fun register(context: Context) {
        RequestManager.get().register(HelperFactory.create(context))
    }

    fun unregister(context: Context) {
        RequestManager.get().unregister(HelperFactory.create(context))
    }

    /**
     * android.app.Fragment overloads; the androidx Fragment versions follow.
     */
    fun forFragment(fragment: android.app.Fragment): PermissionRequest {
        return PermissionRequest(HelperFactory.create(fragment))
    }

    fun register(fragment: android.app.Fragment) {
        RequestManager.get().register(HelperFactory.create(fragment))
    }

    fun unregister(fragment: android.app.Fragment) {
        RequestManager.get().unregister(HelperFactory.create(fragment))
    }

    fun forFragment(fragment: Fragment): PermissionRequest {
        return PermissionRequest(HelperFactory.create(fragment))
    }

    fun register(fragment: Fragment) {
        RequestManager.get().register(HelperFactory.create(fragment))
    }

    fun unregister(fragment: Fragment) {
        RequestManager.get().unregister(HelperFactory.create(fragment))
    }

    /** Whether this app holds every one of the permissions. */
    @JvmStatic
    fun hasAllPermissions(permissions: Array<String>?): Boolean =
        permissions.orEmpty().all { hasPermission(AppGlobals.getApplication(), it) }

    /** Runtime permissions apply to an app targeting M or later, on M or later. */
    @JvmStatic
    fun isPermissionCheckRequired(targetSdkVersion: Int): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M

    /**
     * Below Android M every permission counts as granted. hasAllPermissions calls this with the
     * application and treats a null or empty array as true.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            ContextStarter.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

}
