package com.vivo.game.pluginframework

/**
 * Written for the build: what OverlayPermissionHelper, its only user, tells when the overlay
 * permission screen comes back.
 */
interface OnSuspensionPermissionListener {
    fun onGranted()
}
