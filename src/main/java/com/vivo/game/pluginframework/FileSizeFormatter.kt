/*
 * Formats byte counts as localized size or speed strings. It divides by 1024 while the value
 * exceeds 900, picks the matching unit string resource, and fills the game_fileSizeSuffix template
 * with the number and unit. The same object also converts dp to pixels using the system display
 * density. It also finds the current process name, first from /proc/<pid>/cmdline and otherwise
 * from ActivityManager's running process list.
 */
package com.vivo.game.pluginframework

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.Process
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

object FileSizeFormatter {

    const val BYTES_PER_UNIT: Int = 1024
    /**
     * A value moves to the next unit above 900, not at 1024. For example, 1000 bytes becomes 0.98
     * KB, which prints as "1.0".
     */
    const val UNIT_THRESHOLD: Int = 900

    const val FORMAT_ONE_DECIMAL: String = "%.1f"
    const val FORMAT_TWO_DECIMALS: String = "%.2f"

    fun dpToPx(dp: Float): Float {
        val scale: Float = Resources.getSystem().displayMetrics.density
        // The 0.5 offset rounds the result when a caller truncates it. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0.
        return dp * scale + 0.5f
    }

    /**
     * For example, 1536000 bytes becomes 1500 KB, then 1.46 MB, printed as "1.5" with the MB unit
     * plus "/s". Petabytes is the last unit, so larger values stay in PB above 900.
     */
    fun formatSpeed(context: Context, sizeInBytes: Long): String? {
        var sizeInBytes = sizeInBytes.toFloat()
        var unitRes = R.string.game_byteShort
        if (sizeInBytes > UNIT_THRESHOLD) {
            sizeInBytes /= BYTES_PER_UNIT
            unitRes = R.string.game_kilobyteShort
        }
        if (sizeInBytes > UNIT_THRESHOLD) {
            sizeInBytes /= BYTES_PER_UNIT
            unitRes = R.string.game_megabyteShort
        }
        if (sizeInBytes > UNIT_THRESHOLD) {
            sizeInBytes /= BYTES_PER_UNIT
            unitRes = R.string.game_gigabyteShort
        }
        if (sizeInBytes > UNIT_THRESHOLD) {
            sizeInBytes /= BYTES_PER_UNIT
            unitRes = R.string.game_terabyteShort
        }
        if (sizeInBytes > UNIT_THRESHOLD) {
            sizeInBytes /= BYTES_PER_UNIT
            unitRes = R.string.game_petabyteShort
        }
        // Locale.getDefault() makes the decimal separator follow the device locale.
        val formattedValue = String.format(Locale.getDefault(), FORMAT_ONE_DECIMAL, sizeInBytes)
        val unit = context.getString(unitRes) + "/s"
        return context.getResources().getString(R.string.game_fileSizeSuffix, formattedValue, unit)
    }

    fun formatSize(context: Context, sizeInBytes: Long): String? {
        return this.formatSizeWithDecimals(context, sizeInBytes, false)
    }

    /**
     * Uses the same unit steps as formatSpeed with no "/s". wantMoreAccuracy switches from one to
     * two decimals, so 1.4648 MB prints as "1.46".
     */
    fun formatSizeWithDecimals(context: Context, sizeInBytes: Long, wantMoreAccuracy: Boolean): String {
        var sizeInBytes = sizeInBytes.toFloat()
        var unitRes = R.string.game_byteShort
        if (sizeInBytes > UNIT_THRESHOLD) {
            unitRes = R.string.game_kilobyteShort
            sizeInBytes /= BYTES_PER_UNIT
        }
        if (sizeInBytes > UNIT_THRESHOLD) {
            unitRes = R.string.game_megabyteShort
            sizeInBytes /= BYTES_PER_UNIT
        }
        if (sizeInBytes > UNIT_THRESHOLD) {
            unitRes = R.string.game_gigabyteShort
            sizeInBytes /= BYTES_PER_UNIT
        }
        if (sizeInBytes > UNIT_THRESHOLD) {
            unitRes = R.string.game_terabyteShort
            sizeInBytes /= BYTES_PER_UNIT
        }
        if (sizeInBytes > UNIT_THRESHOLD) {
            unitRes = R.string.game_petabyteShort
            sizeInBytes /= BYTES_PER_UNIT
        }
        val format: String
        if (wantMoreAccuracy) {
            format = FORMAT_TWO_DECIMALS
        } else {
            format = FORMAT_ONE_DECIMAL
        }

        val formattedValue = String.format(Locale.getDefault(), format, sizeInBytes)
        return context
            .getResources()
            .getString(R.string.game_fileSizeSuffix, formattedValue, context.getString(unitRes))
    }

    /**
     * The /proc read is tried first, and the ActivityManager lookup is used only when it yields
     * null.
     */
    fun getProcessName(context: Context): String? {
        val pid = Process.myPid()
        val cmdlineProcess = readProcessCmdline(pid)
        if (cmdlineProcess != null) {
            return cmdlineProcess
        }
        return this.getRunningProcessName(context, pid)
    }

    private fun readProcessCmdline(pid: Int): String? {
        if (pid <= 0) {
            return null
        }
        var processName: String? = null
        val cmdlineFile = File("/proc/$pid/cmdline")
        if (cmdlineFile.exists()) {
            try {
                FileInputStream(cmdlineFile).use { fis ->
                    val buffer = ByteArray(1024)
                    // A single read of at most 1024 bytes is taken, so a longer cmdline is only
                    // partly read.
                    val length = fis.read(buffer)
                    if (length > 0) {
                        // the name ends at the first NUL byte of the buffer
                        val endIndex = buffer.indexOf(0.toByte())
                        processName = String(buffer, 0, endIndex)
                        return processName
                    }
                    return processName
                }
            } catch (e: IOException) {
                // An I/O error gives null, which sends getProcessName on to the ActivityManager
                // fallback.
                return processName
            }
        }
        return processName
    }

    private fun getRunningProcessName(context: Context, pid: Int): String? {
        val service: Any? = context.getSystemService("activity")
        val manager:   ActivityManager? = service as ActivityManager

        // Returns the name of the entry whose pid matches, or null when no running process has
        // that pid.
        val processes = manager?.runningAppProcesses!!.iterator()
        while (processes.hasNext()) {
            val process = processes.next()
            if (process.pid == pid) {
                return process.processName
            }
        }
        return null
    }
}
