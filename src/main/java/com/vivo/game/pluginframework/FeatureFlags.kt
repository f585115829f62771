package com.vivo.game.pluginframework

import com.vivo.ic.SystemUtils

object FeatureFlags {
    /** The ROM the app runs on. */
    @JvmStatic
    fun getRomType(): RomType = if (SystemUtils.isVivoPhone()) RomType.VIVO else RomType.OTHER

    /** Whether games also see their secondary (removable) volumes redirected; off unless set. */
    @JvmStatic
    @Volatile
    var isExtendedVolumeEnabled = false

    /** SDK level checks, as HookMethodBinder binds version-gated hooks. */
    @JvmStatic
    fun isAndroidO(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O

    @JvmStatic
    fun isAndroidP(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P

    @JvmStatic
    fun isAndroidQ(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q

    @JvmStatic
    fun isAndroidR(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R

    @JvmStatic
    fun isAndroidS(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S

    @JvmStatic
    fun isAndroidT(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU

    @JvmStatic
    fun isAndroidU(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /** The storage service replaced the mount service in Android O. */
    @JvmStatic
    fun useStorageManager(): Boolean = isAndroidO()
}
