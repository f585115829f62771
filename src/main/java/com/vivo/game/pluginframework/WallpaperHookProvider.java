/*
 * Final subclass of AbstractHookProvider that adds no members of its own.
 */
package com.vivo.game.pluginframework;

public final class WallpaperHookProvider extends AbstractHookProvider {
}
