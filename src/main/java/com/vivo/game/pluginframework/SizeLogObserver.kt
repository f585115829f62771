/*
 * Logs the cache, data and code sizes from a PackageStats under MemorySizeUtils.TAG, formatted for
 * display with the context. It logs whatever the succeeded flag is.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import android.text.format.Formatter
import android.util.Log

class SizeLogObserver(private val context: Context) : IPackageStatsObserver.Stub() {
    override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
        Log.i(MemorySizeUtils.TAG, "缓存大小=" + Formatter.formatFileSize(context, pStats.cacheSize))
        Log.i(MemorySizeUtils.TAG, "数据大小=" + Formatter.formatFileSize(context, pStats.dataSize))
        Log.i(MemorySizeUtils.TAG, "程序大小=" + Formatter.formatFileSize(context, pStats.codeSize))
    }
}
