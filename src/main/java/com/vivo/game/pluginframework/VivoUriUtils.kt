/*
 * Rebuilds Uris to add or remove query parameters, and compares two Uris by authority and leading
 * path segments. Both rebuilding methods copy scheme, authority, path and fragment into a new
 * Uri.Builder and re-append the query parameters one name at a time. A name repeated in the
 * original keeps only its first value, because getQueryParameter returns the first match. An
 * exception while copying parameters is logged through VLog2, and whatever was built so far is
 * still returned.
 */
package com.vivo.game.pluginframework

import android.net.Uri
import java.util.Collections

object VivoUriUtils {
    const val TAG = "VivoUriUtils"

    fun appendParams(uri: Uri?, addParamMap: Map<String, String>?): Uri? {
        // A null uri, or a null or empty map, returns the original uri unchanged.
        if (uri != null && addParamMap != null && !addParamMap.isEmpty()) {
            val uriParamNameSet = uri.queryParameterNames
            val builder = Uri.Builder()
            builder.scheme(uri.scheme).authority(uri.authority).path(uri.path)
            try {
                var iterator: Iterator<*> = uriParamNameSet.iterator()
                var key: String
                while (iterator.hasNext()) {
                    key = iterator.next() as String
                    val value = uri.getQueryParameter(key)
                    builder.appendQueryParameter(key, value)
                }
                iterator = addParamMap.keys.iterator()
                while (iterator.hasNext()) {
                    key = iterator.next() as String
                    // Parameters already on the uri win over the map. E.g. ?a=1 with {a=2, b=3}
                    // gives ?a=1&b=3. A present but empty value such as ?a= returns "" rather than
                    // null, so it is kept too.
                    if (uri.getQueryParameter(key) == null) {
                        builder.appendQueryParameter(key, addParamMap[key])
                    }
                }
            } catch (e: Exception) {
                VLog2.error("VivoUriUtils", "append param fail,", e)
            }
            builder.fragment(uri.fragment)
            return builder.build()
        } else {
            return uri
        }
    }

    fun removeParams(uri: Uri?, vararg paramNames: String?): Uri? {
        // A null uri is logged and returned as null.
        return if (uri == null) {
            VLog2.info("VivoUriUtils", "removeParamsFromUri fail,uri is null")
            uri
        } else {
            val uriParamNameSet: Set<String?>? = uri.queryParameterNames
            // The names go into a set so each lookup is a hash check; a null name may be stored
            // but never matches a key.
            val paramNameSet = HashSet<String?>(paramNames.size)
            Collections.addAll(paramNameSet, *paramNames)
            if (uriParamNameSet != null) {
                val builder = Uri.Builder()
                builder.scheme(uri.scheme).authority(uri.authority).path(uri.path)
                try {
                    val iterator: Iterator<*> = uriParamNameSet.iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next() as String
                        // Every name not listed is copied. E.g. ?a=1&b=2 with "b" removed gives
                        // ?a=1, and removing a name that is absent leaves the parameters as they
                        // were.
                        if (!paramNameSet.contains(key)) {
                            val value = uri.getQueryParameter(key)
                            builder.appendQueryParameter(key, value)
                        }
                    }
                } catch (e: Exception) {
                    VLog2.error("VivoUriUtils", "remove param fail,", e)
                }
                builder.fragment(uri.fragment)
                return builder.build()
            } else {
                VLog2.info("VivoUriUtils", "removeParamsFromUri fail,uriParamNameSet = $uriParamNameSet, paramNameSet = $paramNameSet")
                uri
            }
        }
    }

    /**
     * True when the authorities are equal (two nulls count as equal) and each segment of secondUri
     * equals the segment at the same index in firstUri; scheme, query and fragment are ignored.
     * E.g. /a/b/c against /a/b gives true, and the reverse gives false because the first Uri has
     * fewer segments. A secondUri with no segments matches any firstUri with the same authority.
     */
    fun isSamePathPrefix(firstUri: Uri, secondUri: Uri): Boolean {
        val authority1 = firstUri.authority
        val authority2 = secondUri.authority
        if (authority1 != authority2) {
            return false
        } else {
            val uriSegments1 = firstUri.pathSegments
            val uriSegments2 = secondUri.pathSegments
            val size = uriSegments2.size
            return if (uriSegments1.size < size) {
                false
            } else {
                for (i in 0 until size) {
                    val p1 = uriSegments1[i]
                    val p2 = uriSegments2[i]
                    if (p1 != p2) {
                        return false
                    }
                }
                true
            }
        }
    }
}
