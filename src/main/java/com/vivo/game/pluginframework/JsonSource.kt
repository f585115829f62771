/*
 * Lets an implementing type give a JSONObject form of itself, which may be null.
 */
package com.vivo.game.pluginframework

import org.json.JSONObject

public interface JsonSource {
    fun toJson(): JSONObject?
}
