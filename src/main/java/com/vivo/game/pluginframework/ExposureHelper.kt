package com.vivo.game.pluginframework

import android.graphics.Rect
import android.view.View
import org.json.JSONArray

/** Whether a view is on screen, and the exposure reports. */
class ExposureHelper private constructor() {
    companion object {
        @JvmField
        val instance = ExposureHelper()

        /** At least half of the view is visible on screen. */
        @JvmStatic
        fun isExposed(view: View?): Boolean {
            if (view == null || !view.isShown || view.width == 0 || view.height == 0) {
                return false
            }
            val rect = Rect()
            return view.getGlobalVisibleRect(rect) && rect.width() * rect.height() * 2 >= view.width * view.height
        }
    }

    /** Reports the items under the config's key, with its headers and the items as JSON. */
    fun report(config: ConfigSource, items: List<JsonSource>) {
        val params = HashMap<String, String?>(config.headers ?: emptyMap())
        params["exposure"] = JSONArray(items.mapNotNull { it.toJson() }).toString()
        StatisticsSender.report(config.key, params)
    }
}
