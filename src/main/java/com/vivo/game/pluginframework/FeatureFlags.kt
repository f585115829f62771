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
    fun isAndroidO(): Boolean = android.os.Build.VERSION.SDK_INT >= 26

    @JvmStatic
    fun isAndroidP(): Boolean = android.os.Build.VERSION.SDK_INT >= 28

    @JvmStatic
    fun isAndroidQ(): Boolean = android.os.Build.VERSION.SDK_INT >= 29

    @JvmStatic
    fun isAndroidR(): Boolean = android.os.Build.VERSION.SDK_INT >= 30

    @JvmStatic
    fun isAndroidS(): Boolean = android.os.Build.VERSION.SDK_INT >= 31

    @JvmStatic
    fun isAndroidT(): Boolean = android.os.Build.VERSION.SDK_INT >= 33

    @JvmStatic
    fun isAndroidU(): Boolean = android.os.Build.VERSION.SDK_INT >= 34

    /** The storage service replaced the mount service in Android O. */
    @JvmStatic
    fun useStorageManager(): Boolean = isAndroidO()
}
