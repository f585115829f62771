package com.vivo.game.pluginframework;

/**
 * Mathematical constants.
 *
 */
public final class MathConstants extends MathBase {
    /** The `Double` value that is closer than any other to *e*, the base of the natural logarithms. */
    public static final double E = 2.718281828459045;

    /** The `Double` value that is closer than any other to *pi*, the ratio of the circumference of a circle to its diameter. */
    public static final double PI = 3.141592653589793;

    // Carries the version annotation of E
    @SinceVersion(version = "1.2")
    public static void eAnnotations() {}

    // Carries the version annotation of PI
    @SinceVersion(version = "1.2")
    public static void piAnnotations() {}
}
