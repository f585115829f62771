package com.vivo.game.plugin

/**
 * 来源追踪管理类
 */
object SourceTracker {
    const val SOURCE_TYPE_KEY = "source_type"
    const val SOURCE_PKG_KEY = "source_pkg"
    var enabled: Boolean = true
    var trackedPackages: Set<String> = HashSet()
    var reportEnabled: Boolean = true
    var ignoredPackages: Set<String> = HashSet()
    var hiddenPackages: Set<String> = HashSet()
    fun saveSourcePackage(packageName: String?) {
        MmkvHelper.mmkv?.O00000Oo(SOURCE_PKG_KEY,packageName)
    }
    fun saveSourceType(sourceType: String?) {
        MmkvHelper.mmkv?.O00000Oo(SOURCE_TYPE_KEY,sourceType)
    }
    /**
     * Both getters return null whenever MmkvHelper.mmkv is null, and the save methods then
     * silently store nothing.
     */
    fun getSourcePackage(): String? {
        return MmkvHelper.mmkv?.O0000OOo(SOURCE_PKG_KEY)
    }
    fun getSourceType(): String? {
        return MmkvHelper.mmkv?.O0000OOo(SOURCE_TYPE_KEY)
    }
}
