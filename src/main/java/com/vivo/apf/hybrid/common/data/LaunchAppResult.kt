package com.vivo.apf.hybrid.common.data

import com.vivo.apf.hybrid.common.util.NotProguard

/** The launchApp reply, as JSON. */
@NotProguard
data class LaunchAppResult(
    val success: Boolean,
    val extraCode: String?,
    val errCode: Int,
    val errMsg: String?
)
