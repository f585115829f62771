package com.vivo.game.pluginframework

import com.vivo.apf.server.SoLoadConfigBean
import java.io.File

/**
 * Native libraries that a game must not load, from the global config. An entry without a package
 * applies to every game.
 */
object LoadBlacklist {
    private var entries: List<SoLoadConfigBean> = emptyList()

    /** A null list keeps the entries already applied. */
    fun update(list: List<SoLoadConfigBean>?) {
        if (list != null) {
            entries = ArrayList(list)
        }
    }

    fun isForbidden(filename: String?): Boolean {
        if (filename == null) {
            return false
        }
        val name = File(filename).name
        val pkg = PackageTracker.get().currentPackage
        return entries.any { it.soName == name && (it.pkgName.isNullOrEmpty() || it.pkgName == pkg) }
    }
}
