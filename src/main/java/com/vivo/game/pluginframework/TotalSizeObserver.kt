/*
 * Forwards a package-stats result to a CommCallback as one byte total.
 */
package com.vivo.game.pluginframework

import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats

class TotalSizeObserver(private val callback: CommCallback<Long>) : IPackageStatsObserver.Stub() {
    override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
        // Success sums cache, data and code, e.g. 10+200+50 = 260. Failure sends 0.
        val totalSize = if (succeeded) pStats.cacheSize + pStats.dataSize + pStats.codeSize else 0L
        callback.onResult(succeeded, totalSize)
    }
}
