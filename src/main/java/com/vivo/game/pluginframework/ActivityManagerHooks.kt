package com.vivo.game.pluginframework

import com.vivo.game.apf.framework.ams.ApfActivityManagerService
import com.vivo.game.plugin.ApfPackage
import com.vivo.game.plugin.AppManagerImpl
import com.vivo.game.plugin.PackageWatcher

/** Joins the activity manager to the app manager's package changes. */
object ActivityManagerHooks {
    /** A game that is removed or replaced stops running first. */
    fun register(ams: ApfActivityManagerService, appManager: AppManagerImpl) {
        PackageWatcher.watch(object : PackageWatcher.Listener {
            override fun onPackageInstalled(pkg: ApfPackage) {
                ActivityInfoResolver.getInstance().refreshActivityInfo()
            }

            override fun onPackageRemoved(pkgName: String?) {
                ams.killAppByPkg(pkgName, -1)
            }
        })
    }
}
