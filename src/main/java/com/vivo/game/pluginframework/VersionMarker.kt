/*
 * Declares a marker interface with no members, annotated as available since Kotlin 1.3.
 */
package com.vivo.game.pluginframework

@SinceKotlin("1.3")
public interface VersionMarker
