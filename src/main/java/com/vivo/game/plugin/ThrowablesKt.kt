/*
 * Throwable extension helpers. Reading and adding suppressed exceptions go through
 * ThrowableStrategy, the stack-trace functions call java.lang.Throwable directly, and
 * stackTraceToString captures the printed trace as a String.
 */
package com.vivo.game.plugin

import java.io.PrintStream
import java.io.PrintWriter
import java.io.StringWriter

@SinceKotlin(version = "1.4")
public val Throwable.suppressedExceptions: List<Throwable>
    inline get() = ThrowableStrategy.suppressedOf(this)

@SinceKotlin(version = "1.4")
public inline fun Throwable.stackTraceToString(): String {
    val writer = StringWriter()
    val printWriter = PrintWriter(writer)
    printStackTrace(printWriter)
    // Flush before reading so everything printed reaches the StringWriter.
    printWriter.flush()
    return writer.toString()
}

@Suppress("NOTHING_TO_INLINE")
public inline fun Throwable.printStackTrace(writer: PrintWriter) {
    (this as java.lang.Throwable).printStackTrace(writer)
}

@Suppress("NOTHING_TO_INLINE")
public inline fun Throwable.printStackTrace() {
    (this as java.lang.Throwable).printStackTrace()
}

@Suppress("NOTHING_TO_INLINE")
public inline fun Throwable.printStackTrace(stream: PrintStream) {
    (this as java.lang.Throwable).printStackTrace(stream)
}

public val Throwable.stackTrace: Array<StackTraceElement>
    get() = (this as java.lang.Throwable).stackTrace!!

@SinceKotlin(version = "1.1")
public fun Throwable.addSuppressed(exception: Throwable) {
    // Adding an exception to itself is skipped, so ThrowableStrategy never receives the same
    // object as both arguments.
    if (this !== exception) {
        ThrowableStrategy.addSuppressed(this, exception)
    }
}
