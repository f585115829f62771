/*
 * Marker annotation constraining strings to one Java identifier, start character then part
 * characters.
 */
package com.vivo.game.pluginframework;

import org.intellij.lang.annotations.Pattern;

@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {
}
