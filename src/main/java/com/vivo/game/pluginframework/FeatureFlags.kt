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
}
