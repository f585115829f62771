/*
 * Each method checks the value's runtime type: numbers and booleans pass through as the asked
 * type, strings are trimmed and parsed, and anything else, null included, gives null. Parse
 * failures are caught, so no method throws NumberFormatException. toStr and toHybridMessage go
 * opposite ways, turning a HybridMessage into JSON text and JSON text into a HybridMessage.
 */
package com.vivo.game.plugin;

import com.vivo.apf.server.hybrid.sdk.HybridMessage;

/**
 * Reads a request's parameter, which arrives as text (or text split into an array), as the type a
 * response method asks for; null when it can't be read as that type.
 */
public final class ParamConverter {
    private ParamConverter() {
    }

    public static Integer toInt(Object value) {
        if (value instanceof Number) {
            // Narrowing truncates and can wrap: a Double 3.9 gives 3 and a Long above the int
            // range gives a wrapped int.
            return ((Number) value).intValue();
        }
        try {
            // " 12 " gives 12, while "12.0" or "1e3" throws and gives null.
            return value instanceof String ? Integer.valueOf(((String) value).trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value instanceof String ? Long.valueOf(((String) value).trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Unlike the integer readers, this accepts "1e3" (1000.0) and "NaN".
            return value instanceof String ? Double.valueOf(((String) value).trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // Only the words true and false count, in any letter case; "1" or "yes" give null
            // rather than false.
            if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                return Boolean.valueOf(text);
            }
        }
        return null;
    }

    public static String toStr(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof HybridMessage) {
            return ((HybridMessage) value).toJsonString();
        }
        // Other objects, arrays included, give null rather than their toString text.
        return value instanceof Number || value instanceof Boolean ? String.valueOf(value) : null;
    }

    /** A single value reads as an array of one. */
    public static String[] toStringArray(Object value) {
        if (value instanceof String[]) {
            // The same array instance is returned, not a copy.
            return (String[]) value;
        }
        return value instanceof String ? new String[]{(String) value} : null;
    }

    public static HybridMessage toHybridMessage(Object value) {
        if (value instanceof HybridMessage) {
            return (HybridMessage) value;
        }
        return value instanceof String ? HybridMessage.fromJsonString((String) value) : null;
    }
}
