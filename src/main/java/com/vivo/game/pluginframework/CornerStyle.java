package com.vivo.game.pluginframework;

/**
 * The type that CornerConfig, its only user, implements. CornerConfig
 * overrides none of its members, so it declares none.
 */
public interface CornerStyle {
}
