package com.vivo.game.plugin

import com.vivo.game.pluginframework.PackageData

object ApkPatcher {
    /**
     * Makes the install record describe the parsed package before it is registered; the caller
     * holds the registry's lock.
     */
    @JvmStatic
    fun assertDexOptInfoLocked(ps: PackageData, pkg: ApfPackage) {
        ps.packageName = pkg.packageName
        ps.installPath = PathManager.getAppDirectory(pkg.packageName).path
        // The game runs as the app id the engine gave it.
        pkg.applicationInfo?.uid = ps.appId
        pkg.applicationInfo?.let { ps.uid = it.uid }
        // A fresh record is installed for the owner.
        if (ps.userStates.size() == 0) {
            ps.updateUserState(0, false, false, true)
        }
    }
}
