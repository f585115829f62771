package com.vivo.game.pluginframework

import android.content.Context

/**
 * Adds, detects and strips the "packageName@userId" prefix of a tag. Tags of the
 * context's own package and the "mix" tag are left untouched.
 */
object TagPrefixHelper {
    const val mixTag = "mix"
    fun containsTag(context: Context?, tag: String?, packageName: String?, userId: Int): Boolean {
        // True only for a foreign package and a non-mix tag that holds "packageName@userId"
        // anywhere. Unlike stripTag, exempt tags are not checked here.
        return if (if (packageName == context?.packageName) false else {
                if (mixTag == tag) false else {
                    if (tag != null) tag.contains("$packageName@$userId") else false
                }
            }
        ) true else false
    }


    /**
     * Removes a leading "packageName@userId" when the tag starts with it and is longer than it.
     */
    fun stripTag(context: Context?, tag: String?, packageName: String?, userId: Int): String? {
        return if (packageName == context?.packageName) tag else {
            if (mixTag == tag) tag else {
                if (ProcessModeHelper.isTagExempt(tag)) tag else {
                    if (tag == null) null else {
                        val sourcePrefix = "$packageName@$userId"
                        val sourceLen = sourcePrefix.length
                        // Cuts only a matching prefix. For "com.a@0" (7 chars), "com.a@0foo" becomes
                        // "foo". A tag of exactly 7 chars or fewer is returned whole.
                        if (sourceLen < tag.length && tag.startsWith(sourcePrefix)) tag.substring(sourceLen) else tag
                    }
                }
            }
        }
    }

    /**
     * Prepends "packageName@userId" unless the tag already contains it.
     */
    fun addTag(context: Context?, tag: String?, packageName: String?, userId: Int): String? {
        return if (packageName == context?.packageName) tag else {
            if (mixTag == tag) tag else {
                if (ProcessModeHelper.isTagExempt(tag)) tag else {
                    val sourcePrefix = "$packageName@$userId"
                    when {
                        tag == null -> sourcePrefix
                        // Uses contains rather than startsWith, so a prefix found anywhere in the
                        // tag is never added a second time.
                        tag.contains(sourcePrefix) -> tag
                        else -> sourcePrefix + tag
                    }
                }
            }
        }
    }
}
