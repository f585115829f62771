package com.vivo.game.plugin

import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

object MmkvHelper {
    private const val APF_ID = "APF"
    /**
     * The getter runs on every access, so nothing is cached in this object.
     */
    val mmkv: MMKV?
    get() = MMKV.O00000o0(APF_ID, 2)
    fun initMmkv(applicationId: String) {
        MMKV.O000000o("data/user/0/$applicationId/files", MMKVLogLevel.LevelWarning)
    }
}
