package com.vivo.game.pluginframework;

import org.intellij.lang.annotations.Language;

/**
 * Regular expressions for the parts of a format string.
 */
public class FormatRegex {
    /**
     * Optional explicit argument index, for example 2$ in %2$s.
     */
    @Language("RegExp")
    public static final String ARG_INDEX = "(?:\\d+\\$)?";

    @Language("RegExp")
    public static final String FLAGS = "(?:[-#+ 0,(<]*)?";

    @Language("RegExp")
    public static final String WIDTH = "(?:\\d+)?";

    @Language("RegExp")
    public static final String PRECISION = "(?:\\.\\d+)?";

    /**
     * The optional t or T prefix covers date and time conversions such as %tY.
     */
    @Language("RegExp")
    public static final String CONVERSION = "(?:[tT])?(?:[a-zA-Z%])";

    /**
     * One literal character or an escaped %%. FORMAT_SPECIFIER inlines all these pieces in order
     * and must be kept in step with them; it matches "%1$-10.2f", for example.
     */
    @Language("RegExp")
    public static final String TEXT = "[^%]|%%";

    /**
     * Any sequence of literal text and format specifiers.
     */
    @Language("RegExp")
    public static final String FORMAT_SPECIFIER =
            "(?:[^%]|%%|(?:%(?:\\d+\\$)?(?:[-#+ 0,(<]*)?(?:\\d+)?(?:\\.\\d+)?(?:[tT])?(?:[a-zA-Z%])))*";
}
