package com.vivo.game.pluginframework

/** The server's answer to a report. */
data class ReportResult(val code: Int = 0, val msg: String? = null)
