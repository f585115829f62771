package com.vivo.game.pluginframework;

/**
 * Convert a String
 */
public interface StringConverter {
    /**
     * Convert the given String
     *
     * @param original the original string
     * @return the converted string
     */
    String convert(String original);
}
