package com.vivo.game.pluginframework

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

object ExceptionFormatter {

    @JvmStatic
    var logEnabled = false

    /**
     * The file's text cut to at most maxLength characters; "" when it can't be read.
     */
    @JvmStatic
    fun readContent(path: String, maxLength: Int): String {
        return try {
            val text = File(path).readText()
            if (text.length > maxLength) text.substring(0, maxLength) else text
        } catch (e: Exception) {
            if (logEnabled) {
                VLog2.error("ExceptionFormatter", "readContent $path: $e")
            }
            ""
        }
    }

    /**
     * The throwable's stack trace, with its causes, as printStackTrace writes it.
     */
    @JvmStatic
    fun format(t: Throwable): String {
        val writer = StringWriter()
        val printer = PrintWriter(writer)
        t.printStackTrace(printer)
        printer.flush()
        return writer.toString()
    }
}
