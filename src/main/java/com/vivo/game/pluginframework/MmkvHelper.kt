package com.vivo.game.pluginframework

import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

object MmkvHelper {

    fun initMmkv(applicationId: String) {
        // Builds the app's files directory path from applicationId.
        val path = "data/user/0/${applicationId}/files"
        MMKV.initialize(path, MMKVLogLevel.LevelWarning)
    }

    fun getMmkv(): MMKV? {
        // Opened in multi-process mode, so every process reading "APF" shares one store.
        return MMKV.mmkvWithID("APF", MMKV.MULTI_PROCESS_MODE)
    }
}
