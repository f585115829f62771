package com.vivo.game.pluginframework

import android.os.UserHandle
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

object MmkvHelper {

    fun initMmkv(applicationId: String) {
        // Builds the app's files directory path for this process's user from applicationId.
        val path = "/data/user/${UserHandle.myUserId()}/${applicationId}/files"
        MMKV.initialize(path, MMKVLogLevel.LevelWarning)
    }

    fun getMmkv(): MMKV? {
        // Opened in multi-process mode, so every process reading "APF" shares one store.
        return MMKV.mmkvWithID("APF", MMKV.MULTI_PROCESS_MODE)
    }
}
