/*
 * Holds the GameBean for one list row, with view type 21 unless another is given. It builds the
 * exposure JSON for that row from the package name, position and app type.
 */
package com.vivo.game.pluginframework

import com.vivo.casualgamecenter.core.bean.GameBean
import com.vivo.ic.VLog
import org.json.JSONException
import org.json.JSONObject

class SingleGameItem(
    var mGameBean: GameBean? = null,
    var mItemViewType: Int = 21
) : ViewType {

    override val itemViewType: Int
        get() = mItemViewType

    var mExposureItem: ConfigSource? = null
    var mExposureModule: JsonSource? = null

    fun getJSONObject(position: Int): JSONObject? {
        val json = JSONObject()
        // A gameType of 3 gives app_type "0". Any other type, a null bean or a null gameType gives
        // "1".
        val noGame = mGameBean?.gameType?.let {
            it == 3
        }
        val contentType = if (noGame == true) {
            "0"
        } else {
            "1"
        }
        try {
            json.put("package", mGameBean?.pkgName)
            json.put("position", position)
            json.put("app_type", contentType)
        } catch (e: JSONException) {
            VLog.e(TAG, "JSONException: " + e.message)
        }
        return json
    }

    companion object {
        const val TAG = "SingleLineItem"
    }
}
