package com.vivo.game.pluginframework

/**
 * The server's addresses. The base address is a setting: the system property apf.server.base,
 * which points at this machine unless set.
 */
object ServerConfig {
    const val KEY_BASE_URL = "apf.server.base"

    @JvmStatic
    val baseUrl: String
        get() = System.getProperty(KEY_BASE_URL, "http://localhost:8720")

    @JvmStatic
    fun getGlobalConfigUrl(): String = "$baseUrl/config/global"

    @JvmStatic
    val reportUrl: String
        get() = "$baseUrl/report"
}
