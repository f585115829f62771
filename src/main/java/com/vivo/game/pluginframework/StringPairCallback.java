/*
 * Callback that receives one key and one string value for each result.
 */
package com.vivo.game.pluginframework;

public interface StringPairCallback {

    void onResult(String key, String value);
}
