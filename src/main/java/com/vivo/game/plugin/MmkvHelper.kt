/*
 * Sets up MMKV under the current user's files directory for the application, and opens the
 * multi-process APF instance on every property read.
 */
package com.vivo.game.plugin

import android.os.UserHandle
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

object MmkvHelper {
    private const val APF_ID = "APF"
    val mmkv: MMKV?
    get() = MMKV.mmkvWithID(APF_ID, MMKV.MULTI_PROCESS_MODE)
    fun initMmkv(applicationId: String) {
        MMKV.initialize("/data/user/${UserHandle.myUserId()}/$applicationId/files", MMKVLogLevel.LevelWarning)
    }
}
