/*
 * Formats byte counts and transfer speeds as localized short strings, converts dp to pixels and
 * finds the current process name. Both formatters divide by 1024 up to five times, moving one unit
 * up each time the value is still above 900. They then print the value with one or two decimals
 * through the game_fileSizeSuffix string resource. The process name is read from
 * /proc/<pid>/cmdline, and only when that gives null is it taken from ActivityManager's running
 * process list.
 */
package com.vivo.game.plugin

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.Process
import com.vivo.game.pluginframework.R
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

object FileSizeUtils {
    /**
     * A value above this moves to the next unit, so 950 bytes shows as 0.9 with the kilobyte label
     * and not as 950 bytes.
     */
    const val SIZE_THRESHOLD = 900
    const val KILOBYTE = 1024
    const val FORMAT_ONE_DECIMAL = "%.1f"
    const val FORMAT_TWO_DECIMALS = "%.2f"

    fun formatSize(context: Context, sizeBytes: Long): String? {
        return formatSizeWithPrecision(context, sizeBytes, false)
    }

    /**
     * Uses the same unit stepping as formatSizeWithPrecision, but always with one decimal and with
     * "/s" after the unit label; 2048 becomes 2.0 with the kilobyte label plus /s.
     */
    fun formatSpeed(context: Context, sizeBytes: Long): String? {
        var result = sizeBytes.toFloat()
        var shortLabelRes = R.string.game_byteShort
        if (result > SIZE_THRESHOLD) {
            result /= KILOBYTE.toFloat()
            shortLabelRes = R.string.game_kilobyteShort
        }
        if (result > SIZE_THRESHOLD) {
            result /= KILOBYTE.toFloat()
            shortLabelRes = R.string.game_megabyteShort
        }
        if (result > SIZE_THRESHOLD) {
            result /= KILOBYTE.toFloat()
            shortLabelRes = R.string.game_gigabyteShort
        }
        if (result > SIZE_THRESHOLD) {
            result /= KILOBYTE.toFloat()
            shortLabelRes = R.string.game_terabyteShort
        }
        if (result > SIZE_THRESHOLD) {
            result /= KILOBYTE.toFloat()
            shortLabelRes = R.string.game_petabyteShort
        }
        val numericValue = String.format(Locale.getDefault(), FORMAT_ONE_DECIMAL, result)
        val suffix = context.getString(shortLabelRes) + "/s"
        return context.resources.getString(R.string.game_fileSizeSuffix, numericValue, suffix)
    }

    /**
     * Example: 1,500,000 bytes is above 900 and becomes 1464.8 in kilobytes, which is still above
     * 900, so it becomes 1.4305 in megabytes and prints as 1.43 or 1.4. Negative sizes never pass
     * 900 and stay in bytes. Values beyond the petabyte step stay in petabytes.
     */
    fun formatSizeWithPrecision(context: Context, sizeBytes: Long, withTwoDecimals: Boolean): String {
        var result = sizeBytes.toFloat()
        var shortLabelRes = R.string.game_byteShort
        if (result > SIZE_THRESHOLD) {
            result /= KILOBYTE.toFloat()
            shortLabelRes = R.string.game_kilobyteShort
        }
        if (result > SIZE_THRESHOLD) {
            result /= KILOBYTE.toFloat()
            shortLabelRes = R.string.game_megabyteShort
        }
        if (result > SIZE_THRESHOLD) {
            result /= KILOBYTE.toFloat()
            shortLabelRes = R.string.game_gigabyteShort
        }
        if (result > SIZE_THRESHOLD) {
            result /= KILOBYTE.toFloat()
            shortLabelRes = R.string.game_terabyteShort
        }
        if (result > SIZE_THRESHOLD) {
            result /= KILOBYTE.toFloat()
            shortLabelRes = R.string.game_petabyteShort
        }
        val formatTemplate = if (withTwoDecimals) FORMAT_TWO_DECIMALS else FORMAT_ONE_DECIMAL
        // The default locale sets the decimal separator, so some locales print a comma here.
        val numericValue = String.format(Locale.getDefault(), formatTemplate, result)
        return context.resources.getString(
            R.string.game_fileSizeSuffix,
            numericValue,
            context.getString(shortLabelRes)
        )
    }

    /**
     * The added 0.5 makes a later truncation to Int round to the nearest value. The density comes
     * from the system display metrics and not from any particular Context.
     */
    fun dpToPx(dp: Float): Float {
        return dp * Resources.getSystem().displayMetrics.density + 0.5f
    }

    fun getCurrentProcessName(context: Context): String? {
        val pid = Process.myPid()
        // The /proc read needs no Context; the ActivityManager scan runs only when that read
        // returns null.
        return readProcessCmdline(pid) ?: getProcessNameByPid(context, pid)
    }

    private fun readProcessCmdline(pid: Int): String? {
        // A pid of zero or less cannot name a /proc entry.
        if (pid <= 0) {
            return null
        }

        val cmdlineFile = File("/proc/$pid/cmdline")
        if (!cmdlineFile.exists()) {
            return null
        }

        return try {
            FileInputStream(cmdlineFile).use { inputStream ->
                val buffer = ByteArray(1024)
                // At most 1024 bytes are read. cmdline holds zero-separated arguments, so the name
                // is taken up to the first zero byte.
                val readCount = inputStream.read(buffer)
                if (readCount > 0) {
                    String(buffer, 0, buffer.indexOf(0), Charsets.UTF_8)
                } else {
                    null
                }
            }
        } catch (ignored: IOException) {
            // A read failure returns null, which sends getCurrentProcessName to the
            // ActivityManager scan.
            null
        }
    }

    private fun getProcessNameByPid(context: Context, pid: Int): String? {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        val processes = activityManager.runningAppProcesses
        for (processInfo in processes) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        // Reached when no listed process has a matching pid.
        return null
    }
}
