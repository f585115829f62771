/*
 * Wraps a SecurityCipher built from the application context to encrypt URLs, strings and POST
 * parameters, and to decode or decrypt strings. Every method returns its input unchanged when the
 * application is not initialized. Every method also logs any exception and returns the input, so a
 * caller gets back either the transformed value or the original.
 */
package com.vivo.game.pluginframework

import com.vivo.casualgamecenter.core.base.BaseApplication
import com.vivo.ic.VLog

object SecurityCipherManager {

    private const val TAG = "SecurityCipherManager"

    /**
     * Built once, when SecurityCipherManager is first accessed, before any isInitialized check
     * runs.
     */
    private val securityCipher = SecurityCipher(BaseApplication.appContext)

    fun encodeUrl(url: String): String {
        if (!BaseApplication.isInitialized) {
            return url
        }
        return try {
            securityCipher.aesEncryptUrl(url)
        } catch (e: Exception) {
            VLog.e(TAG, "encodeUrl", e)
            url
        }
    }

    fun encodeString(input: String): String {
        if (!BaseApplication.isInitialized) {
            return input
        }
        return try {
            securityCipher.aesEncryptString(input)
        } catch (e: Exception) {
            VLog.e(TAG, "encrypt String", e)
            input
        }
    }

    /**
     * The return type is nullable only for securityCipher.decodeString's result, because both
     * fallbacks return the non-null input.
     */
    fun decodeString(input: String): String? {
        if (!BaseApplication.isInitialized) {
            return input
        }
        return try {
            securityCipher.decodeString(input)
        } catch (e: Exception) {
            VLog.e(TAG, "decodeString", e)
            input
        }
    }

    fun decryptString(input: String): String {
        if (!BaseApplication.isInitialized) {
            return input
        }
        return try {
            securityCipher.aesDecryptString(input)
        } catch (e: Exception) {
            VLog.e(TAG, "encode String", e)
            input
        }
    }

    fun encodePostParams(paramMap: Map<String, String>): Map<String, String> {
        if (!BaseApplication.isInitialized) {
            return paramMap
        }
        return try {
            val paramsMapPostPair = securityCipher.aesEncryptPostParams(paramMap)
            // A null result from aesEncryptPostParams also falls back to the original map.
            paramsMapPostPair ?: return paramMap
        } catch (e: Exception) {
            VLog.e(TAG, "aesEncryptPostParams exception", e)
            paramMap
        }
    }
}
