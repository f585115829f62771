/*
 * Loads an installed package's launcher icon through the application's PackageManager, returning
 * null for a null or empty name, a package that isn't installed, or package info without
 * applicationInfo.
 */
package com.vivo.game.pluginframework

import android.graphics.drawable.Drawable
import android.content.pm.PackageManager
import android.text.TextUtils

object AppIconLoader {
    fun getCurrentAppIcon(): Drawable? {
        val packageName = AppGlobals.getApplication().packageName
        return getAppIcon(packageName)
    }

    fun getAppIcon(packageName: String?): Drawable? {
        if (TextUtils.isEmpty(packageName)) return null
        var drawable: Drawable? = null
        try {
            val appContext = AppGlobals.getApplication()
            val packageManager = appContext.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            drawable = packageInfo?.applicationInfo?.loadIcon(packageManager)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return drawable
    }
}
