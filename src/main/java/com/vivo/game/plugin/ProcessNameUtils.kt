/*
 * Converts process names between plain form and a form prefixed with "packageName@userId". The
 * prefix applies only when packageName differs from the given context's package. For that package,
 * or when context is null and packageName is null, the names are not changed and startsWithProcess
 * returns false.
 */
package com.vivo.game.plugin

import android.content.Context

object ProcessNameUtils {
    /**
     * For example, package "a" with user 0 makes "a@0:remote" return true and ":remote" return
     * false; a null name gives false.
     */
    fun startsWithProcess(context: Context?, processName: String?, packageName: String?, userId: Int): Boolean {
        if (packageName == context?.packageName) {
            return false
        }
        if (processName == null) {
            return false
        }
        return processName.startsWith("$packageName@$userId")
    }

    fun stripProcessPrefix(context: Context?, processName: String?, packageName: String?, userId: Int): String? {
        if (packageName == context?.packageName) {
            return processName
        }
        if (processName == null) {
            return null
        }
        var finalProcessName = processName
        val extraLength = "$packageName@$userId".length
        // For example, prefix "a@0" (3 chars) turns "a@0:remote" into ":remote". A name no longer
        // than the prefix, or not starting with it, is returned whole.
        if (extraLength < finalProcessName.length && finalProcessName.startsWith("$packageName@$userId")) {
            finalProcessName = finalProcessName.substring(extraLength);
        }
        return finalProcessName
    }

    /**
     * For example, package "a" with user 0 turns ":remote" into "a@0:remote". A name that already
     * starts with the prefix comes back unchanged, so repeated calls add the prefix only once.
     */
    fun addProcessPrefix(context: Context?, processName: String?, packageName: String?, userId: Int): String? {
        if (packageName == context?.packageName) {
            return processName
        }
        if (processName == null) {
            return null
        }
        val prefix = "$packageName@$userId";
        if (!processName.startsWith(prefix)) {
            return prefix + processName
        }
        return processName
    }
}
