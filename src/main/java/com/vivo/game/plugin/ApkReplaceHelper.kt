package com.vivo.game.plugin

import com.vivo.game.apf.framework.ams.ApfActivityManagerService
import java.io.File

object ApkReplaceHelper {
    /** The game stops and its compiled dex goes before its base APK is overwritten. */
    @JvmStatic
    fun beforeReplace(apkFile: File, pkgName: String?) {
        ApfActivityManagerService.get().killAppByPkg(pkgName, -1)
        FileCleaner.clean(apkFile)
        FileUtils.deleteRecursively(PathManager.getOatDirectory(pkgName))
    }
}
