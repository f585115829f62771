package com.vivo.game.pluginframework;

/**
 * The base of WallpaperHookProvider, its only user, which uses none of its
 * members, so it declares none.
 */
public abstract class AbstractHookProvider {
}
