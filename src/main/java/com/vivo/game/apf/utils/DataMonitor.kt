/*
 * Watches foreground and background transitions and, when the game process goes to background with
 * killing enabled, checks today's background traffic against Config.trafficLimit. The traffic
 * query runs on an IO coroutine, and any kill scheduling hops back to Main. Going over the limit
 * schedules a delayed kill of the given package, and returning to foreground cancels it. An
 * over-limit verdict is cached per date so later backgrounding on the same day skips the query.
 */
package com.vivo.game.apf.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.vivo.game.apf.AppScope
import com.vivo.game.apf.Config
import kotlinx.coroutines.Dispatchers
import com.vivo.game.apf.GameUtils
import android.util.Log
import com.vivo.game.apf.sdk.GameSdk
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DataMonitor {

    private const val LOG_TAG = "DataMonitor"

    /**
     * Read again after the kill delay, so a return to foreground still prevents the kill if the
     * cancel arrives late.
     */
    private var inBackground = false

    private var killJob: Job? = null
    /**
     * Paired with trafficOverLimit as a per-date cache: over the limit on one date means later
     * checks that day schedule at once, and a new date forces a fresh query.
     */
    private var overLimitDay: String? = null
    private var trafficOverLimit = false

    /**
     * Recomputed from the current clock and default locale on every read.
     */
    private val today: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    fun onAppForeground() {
        inBackground = false
        cancelKillJob()
        Log.d(LOG_TAG, "onAppForeground")
    }

    fun onAppBackground(context: Context?, pkg: String) {
        inBackground = true

        if (Config.killEnabled && GameUtils.isGameProcess()) {
            checkTraffic(context, pkg)
        }
        Log.d(LOG_TAG, "onAppBackground")
    }

    private fun checkTraffic(context: Context?, pkg: String) {
        // Captured once so the stored date is the date the check began, even if the query finishes
        // after midnight.
        val today = today

        // 已超限且日期相同，直接判断是否需要杀游戏
        if (trafficOverLimit && overLimitDay == today) {
            scheduleKillIfBackground(pkg)
            return
        }
        AppScope.scope.launch(Dispatchers.IO) {
            try {
                val todayTraffic = queryTodayBgTraffic(context)
                // A failed or null-context query yields 0, so it counts as under the limit and
                // clears the cached over-limit flag.
                if (todayTraffic > Config.trafficLimit) {
                    trafficOverLimit = true
                    overLimitDay = today
                    withContext(Dispatchers.Main) {
                        scheduleKillIfBackground(pkg)
                    }
                } else {
                    // 未超限时重置状态
                    trafficOverLimit = false
                    overLimitDay = today
                    Log.d(LOG_TAG, "Traffic below limit: $todayTraffic B")
                }
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Traffic query failed: ${e.message}", e)
            }
        }
    }

    private fun scheduleKillIfBackground(pkg: String) {
        // The app may have returned to foreground while the query ran on IO.
        if (inBackground) {
            scheduleKill(pkg)
        } else {
            Log.d(LOG_TAG, "Already in foreground, skip kill schedule")
        }
    }

    private fun cancelKillJob() {
        killJob?.cancel()
        killJob = null
        Log.d(LOG_TAG, "Cancel kill job")
    }

    private fun scheduleKill(pkg: String) {
        // Repeated background events reuse the running job, so its delay is not restarted.
        if (killJob?.isActive == true) return

        killJob = AppScope.scope.launch {
            try {
                Log.d(LOG_TAG, "scheduleKill delay=${Config.killDelay}")
                // Cancellable suspension: cancelKillJob during the wait raises
                // CancellationException, which is caught below and ends the job without killing.
                delay(Config.killDelay)

                // 延迟结束后再次检查前台状态
                if (inBackground) {
                    Log.d(LOG_TAG, "killing game")
                    killTargetGame(pkg)
                } else {
                    Log.d(LOG_TAG, "Delay finished but app is foreground, skip kill")
                }
            } catch (e: CancellationException) {
                Log.d(LOG_TAG, "Kill job cancelled")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Kill job failed: ${e.message}", e)
            }
        }
    }

    private fun killTargetGame(pkg: String) {
        try {
            GameSdk.getInstance().killGame(pkg, 0)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "killTargetGame error", e)
        }
    }

    /**
     * 查询当日后台总流量值
     *
     * @param context 用于访问 ContentResolver
     * @return 当日后台总流量值，单位为字节。如果查询失败则返回 0。
     */
    private fun queryTodayBgTraffic(context : Context?) : Long {
        var bundle: Bundle? = null
        try {
            // A null context short-circuits to a null bundle, giving a result of 0.
            bundle = context
                ?.contentResolver
                ?.call(
                    Uri.parse("content://com.iqoo.secure.datamonitor"),
                    "method_query_day_usage",
                    null,
                    Bundle().apply {
                        putInt("query_type", 0)
                        putInt("traffic_set", 0)
                    }
                )
        } catch (e: Exception) {
            Log.e(LOG_TAG, "queryTodayBgTraffic error", e)
        }
        // A null bundle or a missing key both give 0.
        val result = bundle?.getLong("query_result") ?: 0L
        Log.d(LOG_TAG, "Today background traffic=$result")
        return result
    }

}
