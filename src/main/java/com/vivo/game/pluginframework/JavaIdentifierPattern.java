package com.vivo.game.pluginframework;

/**
 * One identifier-start character followed by any identifier parts, so empty strings never match.
 */
@RegexPattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {
}
