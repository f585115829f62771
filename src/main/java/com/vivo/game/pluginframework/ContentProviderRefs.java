/*
 * Resolves the platform's IContentProvider interface once at class load, leaving the field null if
 * it is absent.
 */
package com.vivo.game.pluginframework;

public class ContentProviderRefs {

    public static Class<?> contentProviderClass;

    static {
        try {
            contentProviderClass = Class.forName("android.content.IContentProvider");
        } catch (ClassNotFoundException e) {
        }
    }
}
