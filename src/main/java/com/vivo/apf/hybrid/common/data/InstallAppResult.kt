package com.vivo.apf.hybrid.common.data

import com.vivo.apf.hybrid.common.util.NotProguard

/** The installApp reply, as JSON. */
@NotProguard
data class InstallAppResult(
    val success: Boolean,
    val pkgName: String?,
    val isUpgrade: Boolean,
    val isNewInstall: Boolean,
    val errorMsg: String?,
    val apfEngineVersionCode: Int
)
