/*
 * Converts a string to the decimal text of its String.hashCode; for example, "a" becomes "97", and
 * a null input throws NullPointerException.
 */
package com.vivo.game.pluginframework;

/**
 * Hash the given String
 */
public class HashStringConverter implements StringConverter {
    @Override
    public String convert(String original) {
        return String.valueOf(original.hashCode());
    }
}
