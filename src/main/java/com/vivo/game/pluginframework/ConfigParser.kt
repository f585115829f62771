package com.vivo.game.pluginframework

import org.json.JSONArray

object ConfigParser {
    /** The JSON array in the text; null for empty or malformed text. */
    fun parse(text: String?): JSONArray? {
        if (text.isNullOrEmpty()) {
            return null
        }
        return try {
            JSONArray(text)
        } catch (e: Exception) {
            null
        }
    }
}
