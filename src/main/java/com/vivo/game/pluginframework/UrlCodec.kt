/*
 * Holds query-parameter key names and wraps URL percent-encoding in UTF-8. encode and decode both
 * catch any exception, print its stack trace and return an empty string instead of throwing, so a
 * caller cannot tell a failure from an empty input.
 */
package com.vivo.game.pluginframework

import java.net.URLDecoder
import java.net.URLEncoder

object UrlCodec {
    const val KEY_MODEL: String = "vvc_model"
    const val KEY_USER: String = "vvc_u"
    const val KEY_OAID: String = "vvc_oaid"
    const val KEY_IMEI: String = "vvc_imei"
    const val KEY_VAID: String = "vvc_vaid"
    const val KEY_AAID: String = "vvc_aaid"
    const val KEY_OPENID: String = "vvc_openid"
    const val KEY_REQUEST: String = "vvc_r"
    const val KEY_SESSION: String = "vvc_s"
    const val KEY_ELAPSED_TIME: String = "vvc_elapsedtime"
    const val KEY_PACKAGE_NAME: String = "vvc_pn"
    const val KEY_REAL_PACKAGE_NAME: String = "vvc_pn_real"
    const val KEY_POINT_CHANNEL: String = "vvc_point_channel"
    const val KEY_APP_TITLE: String = "vvc_app_name"
    const val KEY_APP_VERSION_NAME: String = "vvc_app_version"
    const val KEY_APP_VERSION_CODE: String = "vvc_av"
    const val KEY_APP_NAME: String = "vvc_an"
    const val KEY_COUNTRY_CODE: String = "vvc_cc"
    const val KEY_LOCALE: String = "vvc_locale"
    const val KEY_QUERY: String = "vvc_q"
    const val KEY_HAS: String = "vvc_has"
    const val KEY_PAGE: String = "vvc_p"
    const val KEY_COUNT: String = "vvc_n"
    const val KEY_STATUS: String = "vvc_status"
    const val KEY_ENCODE: String = "vvc_encode"
    const val KEY_HYBRID_APP_VERSION_CODE: String = "hybrid_app_version_code"

    /**
     * URLDecoder also turns "+" into a space, so "a+b%21" decodes to "a b!"; a malformed percent
     * sequence throws IllegalArgumentException, which yields "".
     */
    fun decode(source: String): String {
        var decodedURL = ""
        try {
            decodedURL = URLDecoder.decode(source, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return decodedURL
    }

    /**
     * URLEncoder uses form encoding, so a space becomes "+" rather than "%20": "a b!" encodes to
     * "a+b%21".
     */
    fun encode(source: String): String {
        var encodeURL = ""
        try {
            encodeURL = URLEncoder.encode(source, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encodeURL
    }
}
