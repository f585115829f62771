/*
 * Serializes a game's package, position, recommended word and optional gameps into a JSON object
 * for reporting. It returns null if building the object throws.
 */
package com.vivo.game.pluginframework

import org.json.JSONObject

class ReportPackageInfo(
    var gamePkg: String,
    var gamePos: String,
    var recWord: String?,
    var gameps: String?
) : JsonSource {
    override fun toJson(): JSONObject? {
        try {
            val json = JSONObject()
            json.put(ReportKeys.PACKAGE, gamePkg)
            json.put(ReportKeys.POSITION, gamePos)
            json.put(ReportKeys.REC_WORD, recWord)
            // A blank gameps such as " " is omitted rather than written.
            if (!gameps.isNullOrBlank()) {
                json.put(ReportKeys.GAMEPS, gameps)
            }
            return json
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
