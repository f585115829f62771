package com.vivo.game.pluginframework;

/**
 * The base of SpeedUpHookTarget, its only user, which uses none of its
 * members, so it declares none.
 */
public abstract class AbstractHookTarget {
}
