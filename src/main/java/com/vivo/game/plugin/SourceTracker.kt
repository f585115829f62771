/*
 * Stores the source package and source type as strings in the MMKV instance from pluginframework's
 * MmkvHelper, and holds public flags that start true and package sets that start empty.
 */
package com.vivo.game.plugin

import com.vivo.game.pluginframework.MmkvHelper

/**
 * 来源追踪管理类
 */
object SourceTracker {
    /**
     * The getters read back under the same keys the save methods write.
     */
    const val SOURCE_TYPE_KEY = "source_type"
    const val SOURCE_PKG_KEY = "source_pkg"
    var enabled: Boolean = true
    var trackedPackages: Set<String> = HashSet()
    var reportEnabled: Boolean = true
    var ignoredPackages: Set<String> = HashSet()
    var hiddenPackages: Set<String> = HashSet()
    fun saveSourcePackage(packageName: String?) {
        MmkvHelper.getMmkv()?.encode(SOURCE_PKG_KEY,packageName)
    }
    fun saveSourceType(sourceType: String?) {
        MmkvHelper.getMmkv()?.encode(SOURCE_TYPE_KEY,sourceType)
    }
    /**
     * Both getters return null whenever MmkvHelper.getMmkv() is null, and the save methods then
     * silently store nothing.
     */
    fun getSourcePackage(): String? {
        return MmkvHelper.getMmkv()?.decodeString(SOURCE_PKG_KEY)
    }
    fun getSourceType(): String? {
        return MmkvHelper.getMmkv()?.decodeString(SOURCE_TYPE_KEY)
    }
}
