package com.vivo.game.pluginframework

/**
 * Frames form a chain; following callerFrame ends at null.
 */
@SinceKotlin("1.3")
interface CallerFrameInfo {
    /**
     * Stack trace element for this frame, or `null`.
     */
    public val stackTraceElement: StackTraceElement?

    /**
     * Frame of the caller, or `null`.
     */
    public val callerFrame: CallerFrameInfo?
}
