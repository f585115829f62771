package com.vivo.apf.server

import android.app.Application
import android.content.Context
import android.os.Build
import com.vivo.game.pluginframework.FileSizeFormatter

/**
 * The app's Application. Process types: 2 in the main process, 1 in a game's stub process
 * (":napf<n>"), null in any other.
 */
class ApfApplication : GameCenterApplication() {

    companion object {
        const val GAME_PROCESS_SUFFIX = ":napf"

        fun processTypeOf(packageName: String, processName: String?): Int? = when {
            processName == packageName -> 2
            processName?.startsWith(packageName + GAME_PROCESS_SUFFIX) == true -> 1
            else -> null
        }
    }

    override fun attachBaseContext(base: Context) {
        processType = processTypeOf(base.packageName,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else FileSizeFormatter.getProcessName(base))
        super.attachBaseContext(base)
    }

    override fun getApplicationId(): String = packageName
}
