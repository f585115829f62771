package com.vivo.game.pluginframework

/**
 * What OverlayPermissionHelper, its only user, tells when the overlay
 * permission screen comes back.
 */
interface OnSuspensionPermissionListener {
    fun onGranted()
}
