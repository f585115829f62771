/*
 * Writes a game's channel string into the file at a given path and sends statistics events around
 * the write. writeChannelAndLog is the entry point: it goes through tryWriteChannel, which sends
 * one event before the write, calls writeChannel with version -1, and sends a second event
 * afterwards. writeChannel can also be called directly with version 1 or 2.
 */
package com.vivo.game.pluginframework

import android.text.TextUtils
import com.vivo.casualgamecenter.core.bean.GameBean
import com.vivo.ic.VLog
import com.vivo.ic.channelunit.item.Result
import com.vivo.ic.channerlwriter.ChannelWriterUtil
import com.vivo.ic.channerlwriter.V1ChannelWriterUtil
import com.vivo.ic.channerlwriter.V2ChannelWriterUtil
import java.io.File

object ChannelInfoManager {
    const val TAG = "ChannelInfoManager"

    /**
     * If the channel string or path is empty, this returns false and sends no event; otherwise
     * both events are sent whatever the write result.
     */
    private fun tryWriteChannel(bean: GameBean, filePath: String): Boolean {
        val channelInfo = bean.outSourceInfo
        if (TextUtils.isEmpty(channelInfo) || TextUtils.isEmpty(filePath)) {
            return false
        }
        reportChannelWrite(bean)
        VLog.d(TAG, "write channel step 2 write channelInfo: $channelInfo")
        val result = writeChannel(bean.pkgName, filePath, writeVersion = -1, bean.outSourceInfo)
        reportFirstDownload(bean, result)
        return result
    }

    fun writeChannelAndLog(gameBean: GameBean, filePath: String) {
        // Returns early, so no event is sent for a bean without a channel string.
        if (TextUtils.isEmpty(gameBean.outSourceInfo)) {
            return
        }

        val result = tryWriteChannel(gameBean, filePath)
        VLog.d(TAG, "write channel,  write result: $result")
    }

    private fun reportChannelWrite(bean: GameBean) {
        val map = HashMap<String, String?>()
        map["package"] = bean.pkgName
        map["channelinfo"] = bean.outSourceInfo
        StatisticsSender.reportEvent("00029|198", map)
    }

    private fun reportFirstDownload(bean: GameBean, success: Boolean) {
        val map = HashMap<String, String?>()
        map["package"] = bean.pkgName
        map["channelinfo"] = bean.outSourceInfo
        map["first_dl"] = "1"
        StatisticsSender.reportEvent("00030|198", map)
    }

    /**
     * Picks the writer by writeVersion: -1, 1 or 2. Any other value leaves result null and returns
     * false, as do null or empty arguments.
     */
    fun writeChannel(pkgName: String?, filePath: String?, writeVersion: Int, channelInfo: String?): Boolean {
        if (pkgName.isNullOrEmpty() || filePath.isNullOrEmpty() || channelInfo.isNullOrEmpty()) {
            return false
        }

        val file = File(filePath)
        var result: Result? = null
        when (writeVersion) {
            -1 -> result = ChannelWriterUtil.writeChannel(file, channelInfo, pkgName)
            1 -> result = V1ChannelWriterUtil.writeChannel(file, pkgName, channelInfo)
            2 -> result = V2ChannelWriterUtil.writeChannel(file, pkgName, channelInfo)
        }

        if (result != null && result.mSuccess) {
            return true
        }

        // The guard keeps a failure while logging from turning the false result into an exception.
        try {
            VLog.d(TAG, "write ChannelInfo error" + result?.mException?.message)
        } catch (ignore: Exception) {
        }

        return false
    }
}
